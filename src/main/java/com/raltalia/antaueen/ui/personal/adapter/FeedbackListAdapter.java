/*
 * RecyclerView adapter for a list of feedback entries. Each row shows the time, the expandable
 * content, an optional thumbnail with an image count, and either the reply with its time or a
 * placeholder. The list passed to the constructor is kept and extended by addNewList. Thumbnail
 * taps go to the listener set with setPhotoClickListener. That listener is called without a null
 * check, so it must be set before any thumbnail is tapped.
 */
package com.raltalia.antaueen.ui.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.model.httpdata.FeedbackListModel;
import com.raltalia.antaueen.ui.view.ExpandableTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class FeedbackListAdapter extends RecyclerView.Adapter<FeedbackListAdapter.ViewHolder> {

    private List<FeedbackListModel.DataBean> feedbackList;
    private Context context;
    private OnItemPhotoClickListener photoClickListener;

    public interface OnItemPhotoClickListener{
        public void photoClick(ArrayList<String> imgList, int position);
    }

    public void setPhotoClickListener(OnItemPhotoClickListener listener) {
        photoClickListener = listener;
    }

    public FeedbackListAdapter(List<FeedbackListModel.DataBean> list, Context context) {
        this.feedbackList=list;
        this.context=context;
    }

    /**
     * Appends to the same list object given to the constructor and refreshes every row.
     */
    public void addNewList(final List<FeedbackListModel.DataBean> list) {
        feedbackList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback_list,parent,false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final FeedbackListModel.DataBean feedback=feedbackList.get(position);

        //反馈时间
        if (StringUtils.isNotBlank(feedback.getTime())){
            holder.txtFeedbackTime.setText(feedback.getTime());
        }else {
            holder.txtFeedbackTime.setText("");
        }
        //反馈内容
        if (StringUtils.isNotBlank(feedback.getContent())){
            holder.moreFeedbackContent.setText(feedback.getContent());
        }else {
            holder.moreFeedbackContent.setText("");
        }

        //反馈的图片
        // img holds comma-separated URLs; only the first is loaded as the thumbnail.
        final ArrayList<String> imgList=StringUtils.isNotBlank(feedback.getImg())?getImageList(feedback.getImg()):new ArrayList<String>();
        if (!imgList.isEmpty()){
            holder.rllFeedbackImg.setVisibility(View.VISIBLE);
            Glide.with(context).load(imgList.get(0)).into(holder.imgFeedbackPhoto);
            // The count appears only for more than one image; for example, three URLs show "3"
            // over the first thumbnail.
            if (imgList.size()>1){
                holder.txtFeedbackImgNum.setVisibility(View.VISIBLE);
                holder.txtFeedbackImgNum.setText(imgList.size()+"");
            }else {
                holder.txtFeedbackImgNum.setVisibility(View.GONE);
            }

            holder.rllFeedbackImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the full URL list and the position captured at bind time.
                    photoClickListener.photoClick(imgList,position);
                }
            });

        }else {
            holder.rllFeedbackImg.setVisibility(View.GONE);
        }

        //反馈的回复
        if (StringUtils.isNotBlank(feedback.getAnswer())){
            holder.txtAnswer.setVisibility(View.VISIBLE);
            holder.txtAnswerTime.setVisibility(View.VISIBLE);
            holder.txtAnswerPlaceholder.setVisibility(View.GONE);
            holder.txtAnswer.setText(createFeedBackAnswer(feedback.getAnswer()));
            holder.txtAnswerTime.setText(feedback.getAnswer_time());
        }else {
            holder.txtAnswer.setVisibility(View.GONE);
            holder.txtAnswerTime.setVisibility(View.GONE);
            holder.txtAnswerPlaceholder.setVisibility(View.VISIBLE);
        }
    }

    private SpannableStringBuilder createFeedBackAnswer(String answerContent) {
        SpannableStringBuilder style=new SpannableStringBuilder("蚂小蚁:"+answerContent);
        // Colours the first three characters, the prefix before the colon, so the label stands out
        // from the reply text.
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.main_red)),0,3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }

    @Override
    public int getItemCount() {
        return feedbackList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView txtFeedbackTime;
        ExpandableTextView moreFeedbackContent;
        ImageView imgFeedbackPhoto;
        RelativeLayout rllFeedbackImg;
        TextView txtFeedbackImgNum;
        TextView txtAnswer;
        TextView txtAnswerPlaceholder;
        TextView txtAnswerTime;

        public ViewHolder(View itemView) {
            super(itemView);

            txtFeedbackTime  = (TextView) itemView.findViewById(R.id.txt_feedback_time);
            moreFeedbackContent = (ExpandableTextView)itemView.findViewById(R.id.more_feedback_content);
            rllFeedbackImg = (RelativeLayout)itemView.findViewById(R.id.rll_feedback_img);
            imgFeedbackPhoto  = (ImageView)itemView.findViewById(R.id.img_feedback_photo);
            txtFeedbackImgNum = (TextView)itemView.findViewById(R.id.txt_feedback_imgNum);
            txtAnswerPlaceholder = (TextView)itemView.findViewById(R.id.txt_answer_placeholder);
            txtAnswer=(TextView)itemView.findViewById(R.id.txt_anwser);
            txtAnswerTime = (TextView)itemView.findViewById(R.id.txt_answer_time);
        }
    }

    /**
     * Splits on commas and drops blank pieces. After a removal, i is decremented so the element
     * that shifted into slot i is checked too. Example: "a,,b" splits to ["a","","b"] and returns
     * ["a","b"]. String.split already drops trailing empty pieces, so "a,b," also gives ["a","b"].
     */
    private ArrayList<String> getImageList(String imgListStr) {
        String[] imgArr = imgListStr.split(",");
        ArrayList<String> imglist=new ArrayList<>(Arrays.asList(imgArr));
        for (int i = 0; i <imglist.size() ; i++) {
            if (StringUtils.isBlank(imglist.get(i))){
                imglist.remove(i);
                i--;
            }
        }

        return imglist;
    }
}
