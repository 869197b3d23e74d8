/*
 * Shows cash history entries in a RecyclerView, with one vh_cash_history row per model. The
 * constructor's list is used as given, and getItemCount reads its size. onBindViewHolder writes
 * the signed amount, the description and the formatted creation time of the entry at that position
 * into the holder's views. ButterKnife looks those views up once, when each holder is created.
 */
package com.tortetra.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortetra.main.R;
import com.tortetra.main.model.CashHistoryModel;
import com.tortetra.main.utils.CommonUtils;

import java.util.ArrayList;

public class UserCashHistoryAdapter extends RecyclerView.Adapter<UserCashHistoryAdapter.UserCommentVH> {
    static final String TAG="UserCommentsAdapter";
    private Context context;
    /**
     * The empty list created here is replaced by the constructor argument, so the caller's own
     * list is what every bind and count reads.
     */
    private ArrayList<CashHistoryModel> mlist=new ArrayList<>() ;

    public UserCashHistoryAdapter(ArrayList<CashHistoryModel> mlist, Context context) {
        this.mlist = mlist;
        this.context=context;
    }

    @NonNull
    @Override
    public UserCommentVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against parent for layout params but not attached, because
        // RecyclerView attaches it itself.
        return new UserCommentVH(LayoutInflater.from(context).inflate(R.layout.vh_cash_history,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull UserCommentVH vh, int position) {
        CashHistoryModel cash_model=mlist.get(position);
        // Amounts that already start with a minus are shown unchanged and all others get a leading
        // plus, e.g. "-5" stays "-5" while "12" becomes "+12".
        vh.cash_count.setText(cash_model.getAmount().startsWith("-")?cash_model.getAmount():("+"+cash_model.getAmount()));
        vh.cash_message.setText(cash_model.getDesc());
        vh.cash_time.setText(CommonUtils.getFormatData(cash_model.getCreate_time()));
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    /**
     * The annotated fields are filled by ButterKnife.bind in the constructor through the generated
     * binding class.
     */
    class UserCommentVH extends RecyclerView.ViewHolder{

        @BindView(R.id.item_box)
        View item_box;
        @BindView(R.id.cash_message)
        TextView cash_message;
        @BindView(R.id.cash_time)
        TextView cash_time;
        @BindView(R.id.cash_icon)
        View cash_icon;
        @BindView(R.id.cash_count)
        TextView cash_count;



        public UserCommentVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);




        }
    }

}
