/*
 * Immutable event carrying a message type and an optional payload; the one-argument constructor
 * passes a null obj, so getObj then returns null.
 */
package com.raltalia.antaueen.logic.event;

/** EventBus 事件：界面之间的消息，messageType 标明消息种类 */
public class MessageEvent {
    private final int messageType;
    private final Object obj;

    public MessageEvent(int messageType) {
        this(messageType, null);
    }

    public MessageEvent(int messageType, Object obj) {
        this.messageType = messageType;
        this.obj = obj;
    }

    public int getMessageType() {
        return messageType;
    }

    public Object getObj() {
        return obj;
    }
}
