/*
 * Shows a list of AgentBean records in a RecyclerView, with an optional extra footer row added
 * after the last record once setEndView supplies a view. getItemCount reserves one more slot for
 * that footer. getItemViewType marks the slot just past the data as TYPE_END. onCreateViewHolder
 * hands back the supplied footer view for that type and inflates the item layout otherwise, and
 * onBindViewHolder leaves the footer unbound. A tap on a data row passes its bean and position to
 * the CallBack given at construction.
 */
package com.elnolor.com.adapter.agent;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.antbyte.mmsh.R;
import com.elnolor.com.model.AgentBean;
import com.elnolor.com.utils.StringUtil;

import java.util.List;

public class AgentListAdapter extends RecyclerView.Adapter<AgentListAdapter.ViewHolder> {
	
	List<AgentBean> mDataList;	
	 public static final int TYPE_NORMAL = 1;
	 public static final int TYPE_END = 0;
	 private View mEndView;
	 private CallBack mCallBack;

    public interface CallBack {
        public void call(AgentBean consumeBean , int position);
    }
	
	public AgentListAdapter(List<AgentBean> mDataList ,CallBack mCallBack) {
		super();
		this.mDataList = mDataList;
		this.mCallBack = mCallBack;
	}
	public void setEndView(View endView) {
	        this.mEndView = endView;
	 }
	 
	@Override
	public int getItemViewType(int position) {
		// Without a footer, every position is a data row.
		if (mEndView == null) {
            return TYPE_NORMAL;
        }
        // With three beans and a footer, the count is 4 and only position 3 equals the list size,
        // so only that slot is TYPE_END.
        if (position == mDataList.size()) {
            return TYPE_END;
        }
        return TYPE_NORMAL;
	}
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		 	View view;
	        if (mEndView != null && viewType == TYPE_END) {
	            // The supplied footer view is used as is rather than inflated from a layout.
	            view = mEndView;
	        } else {
	            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_agent_list, parent, false);
	        }
	        return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		 // The footer slot has no bean behind it, so returning here keeps mDataList.get from
		 // reading past the end of the list.
		 if (getItemViewType(position) == TYPE_END) {
	            return;
	      }
		final AgentBean agentBean= mDataList.get(position);
		// A missing or empty merchant name is shown as a fixed placeholder text instead.
		if(StringUtil.isNotEmpty(agentBean.getMerchantName())){
			holder.name_tv.setText(agentBean.getMerchantName());
		}else{
			holder.name_tv.setText("未实名");
		}
		holder.phone_tv.setText(agentBean.getPhone());
		holder.grade_tv.setText(agentBean.getRoleType());
		holder.view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// position is the value captured when this row was last bound.
				mCallBack.call(agentBean,  position);
				
			}
		});
	}
	
	
	@Override
	public int getItemCount() {
		// One extra slot is counted only while a footer view is set.
		return mEndView == null ? mDataList.size() : mDataList.size() + 1;
	}

	static class  ViewHolder extends RecyclerView.ViewHolder {
		View view;
		TextView name_tv ,phone_tv, grade_tv,relationship_tv;
		View rootView;
		public ViewHolder(View view) {
			super(view);
			this.view = view;
			// For the footer view these lookups may find nothing, which is harmless because the
			// footer is never bound.
			this.rootView = this.view.findViewById(R.id.root_view);
			this.name_tv = (TextView) this.view.findViewById(R.id.name_tv);
			this.phone_tv = (TextView) this.view.findViewById(R.id.phone_tv);
			this.grade_tv = (TextView) this.view.findViewById(R.id.grade_tv);
			this.relationship_tv = (TextView) this.view.findViewById(R.id.relationship_tv);
		}
		
	}

}
