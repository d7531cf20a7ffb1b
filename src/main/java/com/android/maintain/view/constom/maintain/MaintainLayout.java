/*
 * Builds a three-level cascading picker of TyreListEntity items from three ScrollerTyrePicker
 * views, where each level lists the children of the item chosen one level up. bindTyres fills
 * every level from the first entries. It then wires the pickers so that a choice at one level
 * reloads the levels below and defaults them to their first item. The current choice per level is
 * kept in selectionMap and pushed to an OnSelectionChangedListener after binding and after every
 * selection.
 */
package com.android.maintain.view.constom.maintain;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.android.maintain.R;
import com.android.maintain.model.entity.TyreListEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaintainLayout extends LinearLayout {
	
	private ScrollerTyrePicker firstPicker;
	private ScrollerTyrePicker secondPicker;
	private ScrollerTyrePicker thirdPicker;
	// current choice per picker level, keyed "one", "two" and "thr"
	private Map<String, TyreListEntity> selectionMap;
	private OnSelectionChangedListener listener;
	
	public MaintainLayout(Context context) {
		super(context);
		initMap();
	}
	
	public MaintainLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initMap();
	}
	
	private void initMap() {
		selectionMap = new HashMap<String, TyreListEntity>();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The children are inflated here, so the pickers are null until inflation from XML
		// finishes, and bindTyres must not be called before then.
		LayoutInflater.from(getContext()).inflate(R.layout.view_maintain_layout, this);
		
		firstPicker = (ScrollerTyrePicker) findViewById(R.id.search_bar1);
		secondPicker = (ScrollerTyrePicker) findViewById(R.id.search_bar2);
		thirdPicker = (ScrollerTyrePicker) findViewById(R.id.search_bar3);
	}
	
	/**
	 * A null or empty list does nothing: the pickers keep their items and no select listeners are
	 * attached. Set the change listener before calling this, because the initial notification at
	 * the end is sent only once.
	 */
	public void bindTyres(List<TyreListEntity> entities) {
		if (entities != null && entities.size() != 0) {
			firstPicker.setItems(entities);
			putSelection("one", entities);
			
			List<TyreListEntity> childSec = loadSecondLevel(entities, secondPicker);
			
			putSelection("two", childSec);
			putSelection("thr", loadThirdLevel(childSec, thirdPicker));

			firstPicker.setOnSelectListener(new ScrollerTyrePicker.OnSelectListener() {
				@Override
				public void onSelected(TyreListEntity item) {
					// A first-level choice resets level two to its getChildSec list and level
					// three to the getChildThr list of that list's first entry.
					List<TyreListEntity> childTwo = item.getChildSec();
					secondPicker.setItems(childTwo);
					List<TyreListEntity> childThr = loadThirdLevel(childTwo, thirdPicker);

					selectionMap.put("one", item);
					// If a child list is null or empty, putSelection skips it, and the old entry
					// for that level stays in the map.
					putSelection("two", childTwo);
					putSelection("thr", childThr);

					if (listener != null) {
						listener.onSelectionChanged(selectionMap);
					}
				}

				@Override
				public void onUnselected(TyreListEntity item) {
				}
			});
			
			secondPicker.setOnSelectListener(new ScrollerTyrePicker.OnSelectListener() {
				@Override
				public void onSelected(TyreListEntity item) {
					selectionMap.put("two", item);
					// Only level three is reloaded; level one's entry is unchanged.
					List<TyreListEntity> childThr = item.getChildThr();
					thirdPicker.setItems(childThr);
					putSelection("thr", childThr);

					if (listener != null) {
						listener.onSelectionChanged(selectionMap);
					}
				}

				@Override
				public void onUnselected(TyreListEntity item) {
				}
			});
			
			thirdPicker.setOnSelectListener(new ScrollerTyrePicker.OnSelectListener() {
				@Override
				public void onSelected(TyreListEntity item) {
					selectionMap.put("thr", item);

					if (listener != null) {
						listener.onSelectionChanged(selectionMap);
					}
				}

				@Override
				public void onUnselected(TyreListEntity item) {
				}
			});
			
			if (listener != null) {
				listener.onSelectionChanged(selectionMap);
			}
		}
	}
	
	/**
	 * Stores the list's first entry as the default choice for the key; a null or empty list leaves
	 * the key as it was.
	 */
	public void putSelection(String key, List<TyreListEntity> entities) {
		if (entities != null && entities.size() != 0) {
			selectionMap.put(key, entities.get(0));
		}
	}
	
	/**
	 * Shows the first entry's getChildSec list in the picker, or clears the picker with null when
	 * entities is empty. It returns that child list so the next level can be loaded from it.
	 */
	public List<TyreListEntity> loadSecondLevel(List<TyreListEntity> entities, ScrollerTyrePicker picker) {
		List<TyreListEntity> children = null;
		if (entities != null && entities.size() != 0) {
			TyreListEntity entity = entities.get(0);
			children = entity.getChildSec();
			picker.setItems(children);
		} else {
			picker.setItems(null);
		}
		return children;
	}
	
	/**
	 * Same as loadSecondLevel but follows getChildThr, and it is used for the third picker.
	 */
	public List<TyreListEntity> loadThirdLevel(List<TyreListEntity> entities, ScrollerTyrePicker picker) {
		List<TyreListEntity> children = null;
		if (entities != null && entities.size() != 0) {
			TyreListEntity entity = entities.get(0);
			children = entity.getChildThr();
			picker.setItems(children);
		} else {
			picker.setItems(null);
		}
		return children;
	}

	/**
	 * Returns the live map, which later selections keep changing.
	 */
	public Map<String, TyreListEntity> getMap() {
		return selectionMap;
	}
	
	/**
	 * Joins the three titles as one/twoRthr, so titles 205, 55 and 16 give "205/55R16". It throws
	 * NullPointerException if any level has no entry yet.
	 */
	public String getKeys() {
		return String.format("%1$s/%2$sR%3$s", selectionMap.get("one").getTitle(), selectionMap.get("two").getTitle(), selectionMap.get("thr").getTitle());
	}

	public void setOnSelectListener(OnSelectionChangedListener listener) {
		this.listener = listener;
	}
	
	public interface OnSelectionChangedListener {
		void onSelectionChanged(Map<String, TyreListEntity> map);
	}
}
