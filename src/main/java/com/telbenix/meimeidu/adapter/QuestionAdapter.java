/*
 * Binds a list of answer beans to RecyclerView rows, each showing one answer's content in an
 * animated expandable text view. The caller's list is held by reference and read on every count
 * and bind.
 */
package com.telbenix.meimeidu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.bean.QuestionBean;
import com.telbenix.meimeidu.view.TextViewExpandableAnimation;

import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.ViewHolder> {
    private Context mContext;
    private List<QuestionBean.ResultBean.AnswersBean> answersBeen;

    public QuestionAdapter(Context context, List<QuestionBean.ResultBean.AnswersBean> answersBeen) {
        mContext = context;
        this.answersBeen = answersBeen;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout params declared on the root of item_question_answer
        // are not applied.
        return new ViewHolder(View.inflate(mContext, R.layout.item_question_answer, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mMoreTextView.setText(answersBeen.get(position).getContent());
        // Called on every bind after the new text is set, so a reused holder's text view is reset
        // for this answer instead of keeping the previous item's state.
        holder.mMoreTextView.resetState(true);
    }

    @Override
    public int getItemCount() {
        return answersBeen.size();
    }


    /**
     * Looks up the expandable text view once when the holder is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextViewExpandableAnimation mMoreTextView;
        public ViewHolder(View itemView) {
            super(itemView);
            mMoreTextView = (TextViewExpandableAnimation) itemView.findViewById(R.id.mt_detail);
        }

    }
}
