/*
 * Handles each batch of received messages, but only when the first message belongs to a Ysf
 * session. Staff attachments record the staff name and last staff id in preferences. Incoming
 * messages without a system attachment get their sender account rewritten to the session's staff
 * account and are saved back through the message service. After the loop, the handler is notified
 * once, with the first message of the batch.
 */
package com.qiyukf.unicorn.message;

import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.Observer;
import com.qiyukf.nimlib.sdk.msg.MsgService;
import com.qiyukf.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.model.attachment.StaffAttachment;
import com.qiyukf.unicorn.model.attachment.SystemAttachment;
import com.qiyukf.unicorn.preference.PreferenceUtil;

import java.util.Iterator;
import java.util.List;

final class StaffMessageObserver implements Observer<List<IMMessage>> {
    final com.qiyukf.unicorn.message.SessionHandler owner;
    StaffMessageObserver(com.qiyukf.unicorn.message.SessionHandler owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onEvent(List<IMMessage> imMessages) {
        // Only the first message's session type decides for the whole batch; an empty list makes
        // get(0) throw.
        if (imMessages.get(0)
                         .getSessionType() == SessionTypeEnum.Ysf) {
            Iterator iterator = imMessages.iterator();

            while (iterator.hasNext()) {
                IMMessage imMessage = (IMMessage) iterator.next();
                if (imMessage
                        .getAttachment() instanceof StaffAttachment) {
                    StaffAttachment attachment = (StaffAttachment) imMessage
                            .getAttachment();
                    PreferenceUtil.saveStaffName(attachment.staffId, attachment.staffName);
                    // The loop runs in list order, so this stored id is the fallback for this
                    // message and later ones in the same batch.
                    PreferenceUtil.putString("YSF_LAST_STAFF_ID", attachment.staffId);
                }

                // Incoming non-system messages are attributed to the current staff of the session,
                // falling back to the last known staff id
                if (imMessage
                        .getDirect() == MsgDirectionEnum.In && !(imMessage.getAttachment() instanceof SystemAttachment)) {
                    com.qiyukf.unicorn.message.SessionHandler.StaffInfo info = this.owner.staffInfoMap
                            .get(imMessage.getSessionId());
                    // An entry in the owner's map keyed by session id takes priority over the
                    // stored id.
                    String account = info == null ? PreferenceUtil.getString("YSF_LAST_STAFF_ID") : info.account;
                    imMessage.setFromAccount(account);
                    NIMClient.getService(
                            MsgService.class).updateMessage(imMessage, false);
                }
            }

            // Called once per batch, with only the first message.
            com.qiyukf.unicorn.message.SessionHandler.onMessageReceived(
                    imMessages.get(0));
        }

    }
}
