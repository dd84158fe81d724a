/*
 * Shows a bottom dialog listing push lines and sends the chosen one to the server through
 * BaseSocket. The arguments read in onViewCreated pick the mode. With isFlag true, the list comes
 * from the semicolon-separated pushNodeResult string and a pick sends the entry's text. Otherwise
 * five fixed labels are shown and a pick sends a line number. The adapter reads nodes, flag and
 * userIdx from the fragment, so onViewCreated sets them before attaching it; after either send the
 * dialog is dismissed and the CdnChangeListener from setCdnListener is called.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fragment.BaseDialogFragment;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.net.BaseSocket;

import java.util.ArrayList;
import java.util.List;

/**
 * 移动CDN线路
 */
public class ChangeCdnDialogFragment extends BaseDialogFragment implements View.OnClickListener {

	private boolean flag;
	private int userIdx;
	private List<String> nodes;
	private String pushNodeResult;
	private CdnChangeListener listener;
	/**
	 * Labels for the default mode; onNodeSelected sends the list index plus two, so index 0 sends
	 * 2, the number that opens the first label.
	 */
	private List<String> defaultNodes = new ArrayList<String>() {
		{
			add("2(网宿)");
			add("3(白云山)");
			add("4(阿里)");
			add("5(候补1)");
			add("6(候补2)");
		}
	};

	/**
	 * 初始化主播推流线路数据
	 */
	private void initNodes() {
		if (flag) {
			// A value like "a;b" gives two entries; split drops trailing empty pieces but keeps
			// inner ones, so "a;;b" gives an empty middle entry that bindNode hides.
			if (pushNodeResult != null && pushNodeResult.contains(";")) {
				String[] data = pushNodeResult.split(";");
				for (String item : data) {
					nodes.add(item);
				}
			} else {
				// Without a semicolon the whole string becomes the only entry, even when it is
				// null; bindNode collapses a null or empty entry's row.
				nodes.add(pushNodeResult);
			}
		} else {
			// In this mode nodes refers to defaultNodes itself, replacing the empty list made in
			// onViewCreated.
			nodes = defaultNodes;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_close) {
			dismissAllowingStateLoss();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.change_cdn, container, false);
	}

	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		if (dialog == null) {
			return;
		}
		Window window = dialog.getWindow();
		if (window != null) {
			window.setGravity(Gravity.BOTTOM);
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// A new list for each created view, so flag mode never appends to entries left from an
		// earlier view.
		nodes = new ArrayList<>();

		flag = getArguments().getBoolean("isFlag");
		getArguments().getString("result");
		pushNodeResult = getArguments().getString("pushNodeResult");
		userIdx = getArguments().getInt("userIdx");

		// 初始化主播推流线路数据
		initNodes();

		TextView tv_close = view.findViewById(R.id.tv_close);
		RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
		RelativeLayout liveTitle = view.findViewById(R.id.titleRl);
		// The title bar is shown only in the default-line mode.
		liveTitle.setVisibility(flag ? View.GONE : View.VISIBLE);

		tv_close.setOnClickListener(this);

		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setAdapter(new NodeAdapter());
	}

	private class NodeViewHolder extends RecyclerView.ViewHolder {
		TextView tvItem;
		RelativeLayout rlNode;

		NodeViewHolder(View itemView) {
			super(itemView);
			tvItem = itemView.findViewById(R.id.itemTv);
			rlNode = itemView.findViewById(R.id.pushNodeItemRl);
		}
	}

	public void setCdnListener(CdnChangeListener listener) {
		this.listener = listener;
	}

	public class NodeAdapter extends RecyclerView.Adapter<NodeViewHolder> {

		@Override
		public NodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.push_node_item, parent, false);
			return new NodeViewHolder(view);
		}

		@Override
		public void onBindViewHolder(NodeViewHolder holder, int position) {
			bindNode(holder, position);
		}

		private void bindNode(NodeViewHolder holder, final int position) {
			// Null or empty entries still count in getItemCount but their row is set to GONE; the
			// click listener is attached either way.
			if (nodes.get(position) == null || nodes.get(position).equals("")) {
				holder.rlNode.setVisibility(View.GONE);
			} else {
				holder.rlNode.setVisibility(View.VISIBLE);
				holder.tvItem.setText(nodes.get(position));
			}
			holder.rlNode.setOnClickListener(view -> onNodeSelected(position, view));
		}

		private void onNodeSelected(int position, View view) {
			if (flag) {
				if (nodes != null) {
					// Flag mode sends the entry text as bytes in the platform default charset and
					// also stores that text through AppHolder.setUserId.
					BaseSocket.getInstance().requestAlterRTMPLine(userIdx, nodes.get(position).getBytes());
					AppHolder.getInstance().setUserId(nodes.get(position));
					dismissAllowingStateLoss();
					// Dismissal is requested before the owner is notified through the listener
					// given to setCdnListener.
					listener.onCdnChanged();
				}
			} else {
				if (nodes != null) {
					// Default mode sends a number instead of text: position 0 sends 2 and position
					// 4 sends 6.
					BaseSocket.getInstance().changeCDNLine(userIdx, position + 2);
					dismissAllowingStateLoss();
					listener.onCdnChanged();
				}
			}
		}

		@Override
		public int getItemCount() {
			return nodes.size();
		}
	}

	/**
	 * 切换CDN结果监听器
	 */
	public interface CdnChangeListener {

		/**
		 * 切换CDN后调用
		 */
		void onCdnChanged();

	}

}
