/*
 * Flattens a tree of Node objects into ListView rows using two lists: allsCache holds every node
 * in depth-first order, and alls holds only the rows currently shown. addNode, addNodeWhenSearch
 * and initRootNode fill these lists by recursing through children. Expanding or collapsing a node
 * flips its flag, then filterNode rebuilds alls from allsCache and notifyDataSetChanged redraws
 * the list. getView binds each row and wires three clicks: checkbox clicks to checkNode, row
 * clicks to expand/collapse, and department text clicks to the DeptNodeClick callback.
 * getSeletedNodes reads checks from allsCache, so checked nodes hidden under a collapsed parent
 * are still returned.
 */
package com.ralviria.carmanage.hxv2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralviria.carmanage.hxv2.domain.CarNode;
import com.ralviria.carmanage.hxv2.domain.DeptNode;
import com.ralviria.carmanage.hxv2.domain.Node;
import com.ralviria.carmanage.hxv2.huannan.R;

import java.util.ArrayList;
import java.util.List;

public class DeptAdapter extends BaseAdapter {
	/**
	 * getView multiplies this by the node level, so a node at level 2 gets 2 * 35 = 70 px of left
	 * padding.
	 */
	private final int NODE_LEVEL = 35;// 层级每增加一层以35像素递增
	/**
	 * Every node, with parents before their children; filtering, selection and setExpandLevel all
	 * scan this list.
	 */
	private List<Node> allsCache = new ArrayList<Node>();
	/**
	 * Visible rows only; the positions used by getCount, getItem, getView and ExpandOrCollapse
	 * index into this list.
	 */
	private List<Node> alls = new ArrayList<Node>();
	private DeptAdapter oThis = this;
	private LayoutInflater inflater;
	private Context context;
	private boolean hasCheckBox = true;
	// 展开状态的icon
	private int expandedIcon = -1;
	// 折叠状态的icon
	private int collapsedIcon = -1;
	// 单选模式
	private boolean isSingleMode = false;
	private DeptNodeClick deptNodeClick;

	public DeptAdapter(Context context, Node orginNode,DeptNodeClick deptNodeClick) {
		this.context = context;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.deptNodeClick = deptNodeClick;
		// Adds the whole tree to both lists, so every node starts visible whatever its expanded
		// flag says.
		addNode(orginNode);
	}

	/**
	 * 添加节点
	 * 
	 * @param node
	 */
	public <T extends Node> void addNode(T node) {
		// Adds the node and all its descendants to both lists and clears the search flag on car
		// nodes; each child's parent is set after that child's subtree has been added.
		if (node instanceof CarNode) {
			((CarNode) node).setSearched(false);
		}
		alls.add(node);
		allsCache.add(node);
		if (node.isLeaf())
			return;
		for (int i = 0; i < node.getChildren().size(); i++) {
			addNode(node.getChildren().get(i));
			node.getChildren().get(i).setParent(node);
		}
	}

	/**
	 * 添加查询结果的节点
	 * 
	 * @param node
	 */
	public <T extends Node> void addNodeWhenSearch(T node) {
		// Every node goes into allsCache but only expanded ones into alls; unlike addNode, this
		// sets no parents and leaves the search flag unchanged.
		if (node.isExpanded()) {
			alls.add(node);
		}
		allsCache.add(node);
		if (node.isLeaf())
			return;
		for (int i = 0; i < node.getChildren().size(); i++) {
			addNodeWhenSearch(node.getChildren().get(i));
		}
	}

	public <T extends Node> void initRootNode(T node) {
		if (node instanceof CarNode) {
			((CarNode) node).setSearched(false);
		}
		// Fills only allsCache and leaves alls as it is, so nothing new is shown until
		// setExpandLevel or an expand/collapse rebuilds alls.
		allsCache.add(node);
		if (node.isLeaf())
			return;
		for (int i = 0; i < node.getChildren().size(); i++) {
			initRootNode(node.getChildren().get(i));
			node.getChildren().get(i).setParent(node);
		}
	}

	/**
	 * 选中或取消某节点相关联的所有节点
	 * 
	 * @param node
	 * @param isChecked
	 */
	private void checkNode(Node node, boolean isChecked) {
		// In single mode only a CarNode can be checked. Every node, collapsed ones included, is
		// cleared first, and department nodes are always set unchecked.
		if (this.isSingleMode) {
			if (node instanceof CarNode) {
				for (Node nd : allsCache) {
					nd.setChecked(false);
				}
				node.setChecked(isChecked);
			} else {
				node.setChecked(false);
			}
		} else {
			// In multi mode the new state goes to this node and, recursively, to all its
			// descendants; ancestors are left unchanged.
			node.setChecked(isChecked);
			if (node.isLeaf()) {
				return;
			}
			for (int i = 0; i < node.getChildren().size(); i++) {
				checkNode(node.getChildren().get(i), isChecked);
			}
		}
	}

	public List<Node> getSeletedNodes() {
		List<Node> nodes = new ArrayList<Node>();
		Node node;
		// Scans allsCache rather than alls, so the result follows tree order and includes nodes
		// that are not currently visible.
		for (int i = 0; i < allsCache.size(); i++) {
			node = allsCache.get(i);
			if (node.isChecked())
				nodes.add(node);
		}
		return nodes;
	}

	/**
	 * 过滤需要显示的节点
	 */
	private void filterNode() {
		alls.clear();
		Node node;
		for (int i = 0; i < allsCache.size(); i++) {
			node = allsCache.get(i);
			// Keeps allsCache order; roots always stay, and any other node stays only when
			// isParentCollapsed reports false.
			if (!node.isParentCollapsed() || node.isRoot()) {
				alls.add(node);
			}
		}
	}

	/**
	 * 设置checkbox是否可见
	 * 
	 * @param bol
	 */
	public void setCheckBox(boolean bol) {
		this.hasCheckBox = bol;
	}

	/**
	 * 设置展开状态和折叠状态的icon
	 * 
	 * @param expandedIcon
	 * @param collapsedIcon
	 */
	public void setExpandedCollapsedIcon(int expandedIcon, int collapsedIcon) {
		this.expandedIcon = expandedIcon;
		this.collapsedIcon = collapsedIcon;
	}

	/**
	 * 设置展开的层级
	 * 
	 * @param level
	 */
	public void setExpandLevel(int level) {
		alls.clear();
		Node node;
		for (int i = 0; i < allsCache.size(); i++) {
			node = allsCache.get(i);
			// With level 1, nodes at level 0 are expanded, nodes at level 1 are shown but
			// collapsed, and deeper nodes are left out of alls.
			if (node.getLevel() <= level) {
				if (node.getLevel() < level) {
					node.setExpanded(true);
				} else {
					node.setExpanded(false);
				}
				alls.add(node);
			}
		}
		notifyDataSetChanged();
	}

	public void ExpandOrCollapse(int position) {
		// Indexes the visible list, so the position must be below getCount; leaf rows are ignored.
		Node n = alls.get(position);
		if (n != null) {
			if (!n.isLeaf()) {
				n.setExpanded(!n.isExpanded());
				filterNode();
				notifyDataSetChanged();// 刷新视图
			}
		}
	}

	@Override
	public int getCount() {
		return alls.size();
	}

	@Override
	public Object getItem(int i) {
		return alls.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View convertView, ViewGroup viewGroup) {
		final ViewHolder holder;
		// The checkbox listener is attached only when a row is inflated; it reads the node from
		// the checkbox tag, so a recycled row acts on whichever node it currently shows.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_item_tree, null);
			holder = new ViewHolder();
			holder.chbSelect = (CheckBox) convertView.findViewById(R.id.chbSelect);
			holder.chbSelect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Node node = (Node) v.getTag();
					checkNode(node, ((CheckBox) v).isChecked());
					oThis.notifyDataSetChanged();
				}
			});
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
			holder.tvText = (TextView) convertView.findViewById(R.id.tvText);
			holder.ivExEc = (ImageView) convertView.findViewById(R.id.ivExEc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Node n = alls.get(i);
		if (n != null) {
			// The tag has to be refreshed on every bind, because the shared listener looks up its
			// node through it.
			holder.chbSelect.setTag(n);
			holder.chbSelect.setChecked(n.isChecked());
			if (n.hasCheckBox() && hasCheckBox) {
				holder.chbSelect.setVisibility(View.VISIBLE);
			} else {
				holder.chbSelect.setVisibility(View.GONE);
			}
			// 设置item的icon
			if (n.getIcon() == -1) {
				holder.ivIcon.setVisibility(View.GONE);
			} else {
				holder.ivIcon.setVisibility(View.VISIBLE);
				holder.ivIcon.setImageResource(n.getIcon());
			}

			// 绑定状态
			if (n instanceof CarNode && "1".equals(((CarNode) n).getBindStatus())) {
				holder.tvText.setText(n.getText() + "(未绑定)");
			} else {
				holder.tvText.setText(n.getText());
			}
			// 在途状态为绿色 ，非在途为浅黑色
			if (n instanceof CarNode && "1".equals(((CarNode) n).getTermStatus())) {
				holder.tvText.setTextColor(Color.parseColor("#7ABF57"));
			} else {
				holder.tvText.setTextColor(Color.parseColor("#ff333333"));
			}
			
			// 没有子节点隐藏前一个icon
			if (n.isLeaf()) {
				holder.ivExEc.setVisibility(View.INVISIBLE);
			} else {
				holder.ivExEc.setVisibility(View.VISIBLE);
				if (n.isExpanded()) {
					// When no icon is configured, the recycled ImageView keeps whatever image it
					// last held.
					if (expandedIcon != -1)
						holder.ivExEc.setImageResource(expandedIcon);
				} else {
					if (collapsedIcon != -1)
						holder.ivExEc.setImageResource(collapsedIcon);
				}
			}
			convertView.setPadding(n.getLevel() * NODE_LEVEL, 3, 3, 3);
		}
		// item点击事件
		if (!n.isLeaf()) {
			// Row listeners are replaced on every bind, and cleared for leaves, so a recycled row
			// never keeps an earlier node's handler.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					n.setExpanded(!n.isExpanded());
					filterNode();
					notifyDataSetChanged();
				}
			});
		} else {
			convertView.setOnClickListener(null);
			convertView.setClickable(false);
		}
		// textView点击事件
		if (n instanceof DeptNode) {
			// Only department rows forward text clicks, and only when a callback was supplied to
			// the constructor.
			holder.tvText.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(deptNodeClick!=null){
						deptNodeClick.onClick((DeptNode) n);
					}
				}
			});
		} else {
			holder.tvText.setOnClickListener(null);
			holder.tvText.setClickable(false);
		}
		return convertView;
	}

	/**
	 * 清除所有数据
	 * 
	 */
	public void clear() {
		// Empties both lists without notifying, so the caller must refresh the view or add nodes
		// afterwards.
		this.alls.clear();
		this.allsCache.clear();
	}

	/**
	 * 是否单选模式
	 * 
	 */
	public void setSelectMode(boolean isSingleMode) {
		// Affects only later checkbox clicks; checks that already exist are kept.
		this.isSingleMode = isSingleMode;
	}

	/**
	 * 获得是否单选模式
	 * 
	 */
	public boolean isSingleMode() {
		return this.isSingleMode;
	}

	public class ViewHolder {
		CheckBox chbSelect;
		ImageView ivIcon;
		TextView tvText;
		ImageView ivExEc;
	}
	
	/**
	 * Receives the department whose text was tapped in getView.
	 */
	public interface DeptNodeClick{
		void onClick(DeptNode node);
	}

}
