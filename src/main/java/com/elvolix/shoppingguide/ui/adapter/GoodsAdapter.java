/*
 * Holds the goods rows and a selection that is kept as a set of ids, separate from the rows.
 * setGoods and setManageMode both clear the selection, so a selection never outlives the list or
 * the mode it was made in. setSelected and row clicks change the selection, and getSelectedIds
 * reads it back in row order.
 */
package com.elvolix.shoppingguide.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1311672.R;
import com.elvolix.shoppingguide.model.GoodsBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The goods rows of every list: title and price, faded when invalid; in manage mode (favorites) a check box
 * to select them.
 */
public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.Holder> {

    private final List<GoodsBean> goods = new ArrayList<>();
    /**
     * The selection is keyed by id, so rows that share an id are selected or unselected together.
     */
    private final Set<String> selectedIds = new HashSet<>();
    private boolean manageMode;

    public void setGoods(List<GoodsBean> list) {
        goods.clear();
        goods.addAll(list);
        selectedIds.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy; changes made to it show on screen only after a
     * notify call.
     */
    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setManageMode(boolean manageMode) {
        this.manageMode = manageMode;
        selectedIds.clear();
        notifyDataSetChanged();
    }

    /** Selects, or unselects, all the goods, or only the invalid ones. */
    public void setSelected(boolean onlyInvalid, boolean selected) {
        for (GoodsBean bean : goods) {
            // With onlyInvalid false every row is touched. With true, only rows whose isValid is
            // false are touched: if rows 2 and 5 of 6 are invalid, only those two change and the
            // rest keep their state.
            if (!onlyInvalid || !bean.isValid()) {
                if (selected) {
                    selectedIds.add(bean.getId());
                } else {
                    selectedIds.remove(bean.getId());
                }
            }
        }
        notifyDataSetChanged();
    }

    /** The selected goods' ids, in list order. */
    public List<String> getSelectedIds() {
        List<String> ids = new ArrayList<>();
        for (GoodsBean bean : goods) {
            // Walking goods rather than the set gives list order, and an id held by two rows is
            // listed twice.
            if (selectedIds.contains(bean.getId())) {
                ids.add(bean.getId());
            }
        }
        return ids;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final GoodsBean bean = goods.get(position);
        holder.title.setText(bean.getTitle());
        // Invalid goods are drawn at half opacity.
        holder.itemView.setAlpha(bean.isValid() ? 1f : 0.5f);
        holder.price.setText(bean.getPrice());
        holder.check.setVisibility(manageMode ? View.VISIBLE : View.GONE);
        holder.check.setChecked(selectedIds.contains(bean.getId()));
        // Outside manage mode the listener is set to null, so a recycled row drops the toggle it
        // had from manage mode.
        holder.itemView.setOnClickListener(!manageMode ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the id was absent, so this one call toggles: an
                // unselected row is added and a selected one is removed.
                if (!selectedIds.remove(bean.getId())) {
                    selectedIds.add(bean.getId());
                }
                // Only this row's check box is updated, and no notify call is needed because no
                // other row changes.
                holder.check.setChecked(selectedIds.contains(bean.getId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView price;
        final CheckBox check;

        Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_goods_title);
            price = (TextView) itemView.findViewById(R.id.tv_goods_price);
            check = (CheckBox) itemView.findViewById(R.id.checkbox_goods);
        }
    }
}
