package com.ralviria.carmanage.hxv2.domain;

import java.util.List;

/**
 * A node of the company → department → car tree. Subclasses build children lazily, so children
 * starts null; a node without children is a leaf.
 */
public class Node {
	protected List<? extends Node> children;
	private transient Node parent;
	private transient boolean expanded;
	private transient boolean checked;

	public List<? extends Node> getChildren() {
		return children;
	}

	public String getText() {
		return null;
	}

	public void setParent(Node parent) {
		this.parent = parent;
	}

	public boolean isRoot() {
		return parent == null;
	}

	public int getLevel() {
		return parent == null ? 0 : parent.getLevel() + 1;
	}

	/** True when some ancestor is collapsed, so this node is hidden. */
	public boolean isParentCollapsed() {
		for (Node p = parent; p != null; p = p.parent) {
			if (!p.isExpanded()) {
				return true;
			}
		}
		return false;
	}

	public boolean isLeaf() {
		List<? extends Node> list = getChildren();
		return list == null || list.isEmpty();
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean hasCheckBox() {
		return true;
	}

	/** The row's icon resource, -1 for none. */
	public int getIcon() {
		return -1;
	}
}
