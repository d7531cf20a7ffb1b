/*
 * Backs the shopping-cart list with two row kinds: a placeholder that fills the list once data has
 * loaded but no items came back, and a swipeable item row. In mode 0 each item row shows a choose
 * checkbox, and in mode 1 it shows a delete checkbox. Choose, quantity and swipe-delete taps go to
 * the CartPresenter, and the adapter's own setters take the resulting changes. Three
 * position-keyed maps shadow the list: goodsIds holds every item, checkedIds the chosen ones and
 * deletedItems those marked for deletion. rebuildMaps re-derives the first two after the list
 * changes, and the query methods compare map sizes with carts.size().
 */
package com.android.maintain.view.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.model.entity.CartListEntity;
import com.android.maintain.presenter.CartPresenter;
import com.android.maintain.util.ImageLoadUtil;
import com.android.maintain.view.activity.GoodsListActivity;
import com.android.maintain.view.constom.MyAlertDialog;
import com.android.maintain.view.constom.SlideView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartListAdapter extends BaseAdapter {
    private Context context;
    private List<CartListEntity> carts;
    /**
     * Stays false until the first setCarts call, so getCount returns 0 rather than showing the
     * empty-cart placeholder before any data has arrived.
     */
    private boolean loaded;
    /**
     * Maps each list index to that entity's id. Only rebuildMaps fills it, and getGoodsIds and
     * hasUncheckedItems read it.
     */
    private Map<Integer,String> goodsIds;
    /**
     * Keys are list indexes as strings. Only the size and keys are read in this class, so
     * rebuildMaps storing ids and setItemChecked storing positions as values makes no difference
     * to those reads.
     */
    private Map<String,String> checkedIds;
    /**
     * Maps a list index, as a string, to the entity marked for deletion. It is filled by the
     * mode-1 delete checkbox and by setAllDeleted, and read by the getDeleted* methods.
     */
    private Map<String,CartListEntity> deletedItems;
    private int editMode = 0;//0代表不可编辑,1代表可编辑
    /**
     * Receives every user action from item rows. The adapter never changes the check state or the
     * count itself when a row is tapped in mode 0.
     */
    private CartPresenter actionListener;

    public CartListAdapter(Context context,CartPresenter listener) {
        this.context = context;
        carts = new ArrayList<>();
        goodsIds=new HashMap<>();
        this.actionListener=listener;
        checkedIds=new HashMap<>();
        deletedItems=new HashMap<>();
    }

    public void setMode(int mode) {
        this.editMode = mode;
        this.notifyDataSetChanged();
    }

    /**
     * Marks the adapter as loaded and clears the deletion marks. rebuildMaps runs only for a
     * non-empty list, so with null or empty input checkedIds keeps its old entries.
     */
    public void setCarts(List<CartListEntity> items) {
        loaded = true;
        this.carts.clear();
        deletedItems.clear();
        goodsIds.clear();
        if (items != null && items.size() > 0) {
            this.carts.addAll(items);
            rebuildMaps();
        }
        notifyDataSetChanged();
    }

    /**
     * position indexes carts, and an index out of range throws IndexOutOfBoundsException from the
     * list.
     */
    public void removeCart(int position){
        this.carts.remove(position);
        // Later items shift down one position; goodsIds and checkedIds are renumbered, the
        // deletedItems keys aren't.
        deletedItems.remove(""+position);
        rebuildMaps();
        notifyDataSetChanged();
    }
    public void removeDeleted(){
        deletedItems.clear();
        for(int i=0;i<carts.size();i++){
            CartListEntity cartListEntity= carts.get(i);
            if(cartListEntity.isDelete()){
                // Removing shifts the next element into slot i, and the decrement makes the loop
                // look at that slot again. Example: [A(marked), B(marked), C] gives i=0, A is
                // removed, i becomes -1 then 0, B is removed, then C stays.
                carts.remove(i);
                --i;
            }
        }
        rebuildMaps();
        notifyDataSetChanged();
    }
    /**
     * Worked cases: not loaded gives 0 rows, loaded with no items gives 1 placeholder row, and 3
     * items give 3 rows.
     */
    @Override
    public int getCount() {
        if (!loaded) {
            return 0;
        }
        if (carts.size() == 0) {
            return 1;
        }
        return carts.size();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Type 0 is the placeholder and type 1 an item row. With two types declared, ListView only
     * hands back convertViews of the same type, so the SlideView cast in getView never receives a
     * placeholder.
     */
    @Override
    public int getItemViewType(int position) {
        if (loaded && carts.size() == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }
    /**
     * True only for a non-empty cart where every item is in checkedIds. With 3 items and 3 checked
     * it is true, with 0 items it is false.
     */
    public boolean isAllChecked(){
        return carts.size()!=0 && carts.size()==checkedIds.size();
    }
    /**
     * Goes by carts alone and ignores loaded, while getCount still reports one placeholder row for
     * an empty cart.
     */
    @Override
    public  boolean isEmpty(){
        return this.carts.size()==0;
    }
    public boolean isAllDeleted(){
        return carts.size()!=0 && carts.size() == this.deletedItems.size();
    }

    public boolean hasGoods(){
        return this.goodsIds.size()!=0;
    }

    /**
     * Compares only the two map sizes. Example: 4 goods and 3 checked gives true.
     */
    public boolean hasUncheckedItems(){
        return goodsIds.size()!=checkedIds.size();
    }
    /**
     * Item rows are rebound on every call, and each listener captures this call's position and
     * entity, so a recycled SlideView never acts on the item it showed before.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        int itemType = getItemViewType(position);
        if (itemType == 0) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_none, null);
                // Sizes the placeholder to the list's current width and height so it fills the
                // whole visible area.
                convertView.setLayoutParams(new AbsListView.LayoutParams(viewGroup.getWidth(), viewGroup.getHeight()));
                ImageView imgNone = (ImageView) convertView.findViewById(R.id.img_none);
                imgNone.setImageResource(R.drawable.none_bg);
                TextView tvNone = (TextView) convertView.findViewById(R.id.tv_none);
                tvNone.setText("您的购物车为空");
            }
        } else {
            ViewHolder holder;
            SlideView slideView;
            if (convertView == null) {
                View itemView = LayoutInflater.from(context).inflate(
                        R.layout.item_cart, null);
                holder = new ViewHolder();
                holder.logo = (ImageView) itemView.findViewById(R.id.img);
                holder.titleView = (TextView) itemView.findViewById(R.id.tv_title);
                holder.specView = (TextView) itemView.findViewById(R.id.tv_spec);
                holder.priceView = (TextView) itemView.findViewById(R.id.tv_price);
                holder.subView = (TextView) itemView.findViewById(R.id.tv_sub);
                holder.countView = (TextView) itemView.findViewById(R.id.tv_count);
                holder.additionView = (TextView) itemView.findViewById(R.id.tv_addition);
                holder.checkBox = (ImageView) itemView.findViewById(R.id.select);
                holder.deleteCheckBox = (ImageView) itemView.findViewById(R.id.select_del);
                holder.layoutCart = (LinearLayout) itemView.findViewById(R.id.layout_cart);
                // The inflated row is wrapped in a SlideView, which becomes the convertView and
                // carries the holder as its tag.
                slideView = new SlideView(context);
                convertView = slideView;
                slideView.setContentView(itemView);
                slideView.setTag(holder);
            } else {
                slideView = (SlideView) convertView;
                holder = (ViewHolder) slideView.getTag();
            }
            final CartListEntity cartEntity = carts.get(position);
            slideView.setButtonsVisible(true,false,new SlideView.OnSlideActionListener() {
                @Override
                public void onDeleteClick() {
                    // Asks for confirmation first. Only the positive button passes the id, attr id
                    // and position to the presenter, and the adapter removes nothing here.
                    MyAlertDialog dialog =new MyAlertDialog(context);
                    dialog.setMessage("是否删除该商品?");
                    dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    dialog.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            actionListener.deleteCartItems(context,cartEntity.getId(),cartEntity.getAttr_id(),position);
                        }
                    });
                    dialog.show();
                }

                @Override
                public void onEditClick() {

                }
            });
            // Tapping the row body opens GoodsListActivity with this item's goods id as the "id"
            // extra.
            holder.layoutCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, GoodsListActivity.class);
                    intent.putExtra("id",cartEntity.getGoods_id());
                    context.startActivity(intent);
                }
            });

            ImageLoadUtil.loadCroppedImage(context, holder.logo,
                    ImageView.ScaleType.CENTER_CROP, 5, cartEntity.getLogo(), R.drawable.img_default,
                    R.drawable.img_load);

            // In choose mode the checkbox image follows is_choose "1". A tap sends "" to clear the
            // choice or "checked" to set it, and the local state only changes later through
            // setItemChecked.
            if (editMode == 0) {
                holder.checkBox.setImageResource("1".equals(cartEntity.getIs_choose()) ?
                        R.drawable.location_y:R.drawable.location_default);
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                       if("1".equals(cartEntity.getIs_choose())){
                           actionListener.checkCartItems(context,cartEntity.getId(),"",position);
                       }else{
                           actionListener.checkCartItems(context,cartEntity.getId(),"checked",position);
                       }
                    }
                });
            } else {
                // In edit mode the toggle is local. It updates deletedItems and the entity flag,
                // then reports to the presenter whether every item is now marked.
                holder.deleteCheckBox.setImageResource(cartEntity.isDelete()?
                        R.drawable.location_y:R.drawable.location_default);
                holder.deleteCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (cartEntity.isDelete()) {
                            deletedItems.remove(""+position);
                        } else {
                            deletedItems.put(position +"", carts.get(position));
                        }
                        cartEntity.setDelete(!cartEntity.isDelete());
                        actionListener.setAllChecked(isAllDeleted());
                        notifyDataSetChanged();
                    }
                });
            }
            // Visibility is reset on every bind because a recycled row may come from the other
            // mode.
            holder.checkBox.setVisibility(editMode == 0 ? View.VISIBLE : View.GONE);
            holder.deleteCheckBox.setVisibility(editMode == 1 ?
                    View.VISIBLE : View.GONE);
            holder.titleView.setText(cartEntity.getTitle());
            holder.specView.setText(cartEntity.getAttr_name());
            holder.priceView.setText(String.format(context.getString(R.string.price_none), cartEntity.getPrice()));
            holder.countView.setText(cartEntity.getGoods_num());
            holder.subView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // goods_num must parse as an integer, otherwise parseInt throws
                    // NumberFormatException. At a count of 1 the tap does nothing, so the count
                    // sent never drops below 1. Example: "3" sends "2".
                    int count = Integer.parseInt(cartEntity.getGoods_num());
                    if (count != 1) {
                        count--;
                        actionListener.changeCartItem(context,position,cartEntity.getId(),count+"");
                    }
                }
            });
            holder.additionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No upper bound is checked here. Example: "3" sends "4".
                    int count = Integer.parseInt(cartEntity.getGoods_num());
                    count++;
                    actionListener.changeCartItem(context,position,cartEntity.getId(),count+"");
                }
            });
        }
        return convertView;
    }

    /**
     * Renumbers both maps from 0 in list order. Example: [A chosen, B not chosen, C chosen] gives
     * goodsIds {0:A, 1:B, 2:C} and checkedIds {"0":A, "2":C}.
     */
    public void rebuildMaps(){
        int count=0;
        goodsIds.clear();
        checkedIds.clear();
        for(CartListEntity cartListEntity:carts){
            goodsIds.put(count,cartListEntity.getId());
            if("1".equals(cartListEntity.getIs_choose())){
                checkedIds.put(count+"", cartListEntity.getId());
            }
            ++count;
        }
    }

    /**
     * Joins every goods id with commas and deletes the trailing comma, so an empty map gives "".
     * The order follows HashMap iteration.
     */
    public String getGoodsIds(){
        StringBuilder ids = new StringBuilder();
        for(Map.Entry<Integer,String> entry:goodsIds.entrySet()){
            if(entry!=null){
                ids.append(entry.getValue());
                ids.append(",");
            }
        }
        int pos =ids.lastIndexOf(",");
        if(pos!=-1){
            ids.deleteCharAt(pos);
        }
        return ids.toString();
    }

    /**
     * Sets is_choose to "1" or "0" and adds or drops the position key, so isAllChecked and
     * hasUncheckedItems see the change at once.
     */
    public void setItemChecked(boolean selected,int position){
        carts.get(position).setIs_choose(selected?"1":"0");
        if(selected){
            checkedIds.put(position+"",position+"");
        }else{
            checkedIds.remove(position+"");
        }
        this.notifyDataSetChanged();
    }
    /**
     * Sets is_choose on every item. Checking all writes keys 0 to size-1 over any existing ones,
     * and unchecking all empties the map first.
     */
    public void setAllChecked(boolean isAll){
        if(!isAll){
            checkedIds.clear();
        }
        for(int i=0;i<carts.size();i++){
            CartListEntity entity = carts.get(i);
            entity.setIs_choose(isAll?"1":"0");
            if(isAll){
                checkedIds.put(i+"",entity.getId());
            }
        }
        this.notifyDataSetChanged();
    }
    /**
     * Same pattern as setAllChecked, applied to the delete flags and deletedItems.
     */
    public void setAllDeleted(boolean isAll){
        if(!isAll){
            deletedItems.clear();
        }
        for(int i=0;i<carts.size();i++){
            CartListEntity entity=carts.get(i);
            entity.setDelete(isAll);
            if(isAll){
                deletedItems.put(i+"",entity);
            }
        }
        notifyDataSetChanged();
    }
  public boolean hasDeleteSelection(){
      return carts.size()!=0&&deletedItems.size()!=0;
  }
    /**
     * Joins the ids of marked entities with commas, giving "" when nothing is marked.
     * getDeletedAttrIds walks the same map, so if deletedItems is not changed between the two
     * calls, their nth entries belong to the same item.
     */
    public String getDeletedIds(){
        StringBuilder ids =new StringBuilder();
        for(Map.Entry<String,CartListEntity> entry:deletedItems.entrySet()){
            if(entry!=null){
                ids.append(entry.getValue().getId());
                ids.append(",");
            }
        }
        int pos =  ids.lastIndexOf(",");
        if(pos!=-1){
            ids.deleteCharAt(pos);
        }
        return ids.toString();
    }

    public String getDeletedAttrIds(){
        StringBuilder ids =new StringBuilder();
        for(Map.Entry<String,CartListEntity> entry:deletedItems.entrySet()){
            if(entry!=null){
                ids.append(entry.getValue().getAttr_id());
                ids.append(",");
            }
        }
        int pos =  ids.lastIndexOf(",");
        if(pos!=-1){
            ids.deleteCharAt(pos);
        }
        return ids.toString();
    }
    /**
     * Stores the count string as given and redraws. position must be a valid index.
     */
    public void setGoodsNum(String countStr,int position){
        carts.get(position).setGoods_num(countStr);
        notifyDataSetChanged();
    }
    class ViewHolder {
        ImageView logo, checkBox, deleteCheckBox;
        TextView titleView, specView, priceView, subView, countView, additionView;
        LinearLayout layoutCart;
    }

}
