/*
 * A cell-sized sprite drawn with the cell texture that keeps an ordered list of sprites sharing
 * its cell and answers questions about them. The listed sprites are expected to sit in the same
 * parent as the group, because sortChildren reorders them there by priority when a second or later
 * sprite is added. Trigger, check, reset, enabled, blocked and moving calls pass to or combine the
 * children. trigger also drops from the list any child it has marked removed.
 */
package app.sprite;

import app.assets.Textures;
import app.save.SaveData;
import java.util.ArrayList;

public class SpriteGroup extends Sprite {
	private ArrayList<Sprite> children = new ArrayList<Sprite>();
	public SpriteGroup() {
		super();
		setRegion(Textures.cellRegion);
		setSize(SaveData.getInstance().cellSize,SaveData.getInstance().cellSize);
	}
	// keeps the parent's draw order in line with the children's priorities
	private void sortChildren() {
		// Where a pair's priority order disagrees with their order in the parent, both list and
		// parent positions are swapped so the higher priority ends at the higher parent index. For
		// example, priority 2 at index 5 and priority 1 at index 7 trade places, while equal
		// priorities are left alone. Any exception while sorting is printed and the child stays
		// added.
		try {
			for(int i = 0; i < children.size()-1; i++){
				for(int j = i+1; j < children.size(); j++){
					if(children.get(i).getPriority() > children.get(j).getPriority() && getParent().indexOf(children.get(i)) < getParent().indexOf(children.get(j))){
						Sprite temp = children.get(i);
						children.set(i,children.get(j));
						children.set(j,temp);
						getParent().swapChildren(children.get(i),children.get(j));
					}else if(children.get(i).getPriority() < children.get(j).getPriority() && getParent().indexOf(children.get(i)) > getParent().indexOf(children.get(j))) {
						Sprite temp = children.get(i);
						children.set(i,children.get(j));
						children.set(j,temp);
						getParent().swapChildren(children.get(i),children.get(j));
					}
				}
			}
		}catch(Exception e) {e.printStackTrace();}
	}
	public void addChild(Sprite x) {
		// A sprite already in the list is ignored and nothing is re-sorted.
		if(this.children.contains(x)){
		}else{
			this.children.add(x);
			if(this.children.size() > 1) {
				sortChildren();
			}
		}
	}
	public boolean hasSelectedInactive() {
		for(int i = 0; i < children.size(); i++) {
			// Reads the trigger and active fields directly, not the accessors.
			if(children.get(i).trigger && !children.get(i).active) {
				return true;
			}
		}
		return false;
	}
	public boolean hasSelectedActive() {
		for(int i = 0; i < children.size(); i++) {
			if(children.get(i).trigger && children.get(i).active) {
				return true;
			}
		}
		return false;
	}
	public boolean hasType(int type) {
		for(int i = 0; i < children.size(); i++) {
			if(children.get(i).getType() == type) {
				return true;
			}
		}
		return false;
	}
	public boolean hasActive() {
		for(int i = 0; i < children.size();i++) {
			if(children.get(i).isActive()) {
				return true;
			}
		}
		return false;
	}
	public boolean hasRemoved() {
		for(int i = 0; i < children.size();i++) {
			if(children.get(i).isRemoved()) {
				return true;
			}
		}
		return false;
	}
	public boolean hasTop() {
		return getTop() != null;
	}
	public boolean containsType(int type) {
		for(int i = 0; i < children.size(); i++) {
			if(children.get(i).getType() == type) {
				return true;
			}
		}
		return false;
	}
	public boolean topIsVisible() {
		return getTop() != null ? getTop().isVisible() : false;
	}
	public boolean hasHovered() {
		for(int i = 0; i < children.size(); i++) {
			if(children.get(i).isHovered()) {
				return true;
			}
		}
		return false;
	}
	public boolean hasStuck() {
		for(int i = 0; i < children.size(); i++) {
			if(children.get(i).isStuck()) {
				return true;
			}
		}
		return false;
	}
	public boolean hasSelected() {
		for(int i = 0; i < children.size(); i++) {
			if(children.get(i).isSelected()) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Reads the base actor's finished state, not the touched flag.
	 */
	public boolean hasFinished() {
		for(int i = 0; i < children.size(); i++) {
			if(children.get(i).isFinished()) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Counts every child that is not type 1.
	 */
	public int countBelowTop() {
		int count = 0;
		for(int i = 0; i < children.size(); i++) {
			if(!children.get(i).isFront()) {
				count++;
			}
		}
		return count;
	}
	public int countUnlocked() {
		int count = 0;
		for(int i = 0; i < children.size(); i++) {
			if(!children.get(i).isFront()) {
				count++;
			}
		}
		return count;
	}
	public Sprite firstRemoved() {
		for(int i = 0; i < children.size(); i++) {
			if(children.get(i).isRemoved()) {
				return children.get(i);
			}
		}
		return null;
	}
	public Balloon getTop() {
		// Returns the first type-1 child cast to Balloon, or null if there is none.
		for(int i = 0; i < children.size(); i++) {
			if(children.get(i).isFront()) {
				return (Balloon)children.get(i);
			}
		}
		return null;
	}
	public Sprite firstSelected() {
		for(int i = 0; i < children.size(); i++) {
			if(children.get(i).isSelected()) {
				return children.get(i);
			}
		}
		return null;
	}
	public Sprite firstHovered() {
		for(int i = 0; i < children.size(); i++) {
			if(children.get(i).isHovered()) {
				return children.get(i);
			}
		}
		return null;
	}
	public Sprite firstStuck() {
		for(int i = 0; i < children.size(); i++) {
			if(children.get(i).isStuck()) {
				return children.get(i);
			}
		}
		return null;
	}
	public Sprite getChildOfType(int type) {
		for(int i = 0; i < children.size(); i++) {
			if(children.get(i).getType() == type) {
				return children.get(i);
			}
		}
		return null;
	}
	public Sprite firstFinished() {
		for(int i = 0; i < children.size(); i++) {
			if(children.get(i).isFinished()) {
				return children.get(i);
			}
		}
		return null;
	}
	public void removeChild(Sprite x) {
		if(this.children.contains(x)) {
			this.children.remove(x);
		}
	}
	@Override
	public boolean isBlocked() {
		// Only the children count: the group's own blocked flag is not read, and an empty group is
		// not blocked.
		for(int i = 0; i < children.size(); i++) {
			if(children.get(i).isBlocked()) {
				return true;
			}
		}
		return false;
	}
	@Override
	public boolean isMoving() {
		// Moving if the group itself or any child is off target or falling.
		if(super.isMoving()) {
			return true;
		}
		for(int i = 0; i < children.size(); i++) {
			if(children.get(i).isMoving()) {
				return true;
			}
		}
		return false;
	}
	@Override
	public void trigger() {
		int top = -1,value = -1;
		for(int i = 0; i < children.size(); i++) {
			// Picks the highest-priority child that is not type 1, taking the earliest on ties;
			// priorities 2 (front), 1, 3, 3 pick index 2.
			if(children.get(i).getPriority() > value && !children.get(i).isFront()) {
				top = i;
				value = children.get(i).getPriority();
			}
		}
		if(top != -1) {
			children.get(top).trigger();
			// Sprite.trigger only marks a child removed when its trigger flag is set, and such a
			// child leaves the list here.
			if(children.get(top).isRemoved()) {
				children.remove(top);
			}
		}
	}
	@Override
	public void checkTrigger() {
		for(int i = 0; i < children.size(); i++) {
			children.get(i).checkTrigger();
		}
	}
	@Override
	public void resetTrigger() {
		for(int i = 0; i < children.size(); i++) {
			children.get(i).resetTrigger();
		}
	}
	@Override
	public boolean isEnabled() {
		// Enabled only when every child is; an empty group counts as enabled.
		for(int i = 0; i < children.size(); i++) {
			if(!children.get(i).isEnabled()) {
				return false;
			}
		}
		return true;
	}
}
