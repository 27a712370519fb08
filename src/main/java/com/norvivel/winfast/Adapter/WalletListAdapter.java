/*
 * Shows a list of offers, one row per item with its amount, and hands the tapped offer to the
 * listener passed in. The adapter keeps the caller's list reference rather than a copy, so
 * getItemCount reads that list's current size.
 */
package com.norvivel.winfast.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.winfast.Model.OfferListModel;
import com.norvivel.winfast.R;

import java.util.ArrayList;

public class WalletListAdapter extends RecyclerView.Adapter<WalletListAdapter.MyviewHolder> {


    private final OnTypeClickListener clicker;
    private ArrayList<OfferListModel> model;
    private Context mContext;


    public WalletListAdapter(Context mContext, ArrayList<OfferListModel> model,
                             OnTypeClickListener clicker) {
        this.clicker = clicker;
        this.mContext = mContext;
        this.model = model;

        Log.e("sizeeisssss", String.valueOf(model.size()));


    }


    @NonNull
    @Override
    public MyviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.design_offers, parent, false);

        return new MyviewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyviewHolder holder, @SuppressLint("RecyclerView") int i) {

        Log.e("calling", i + "");
        holder.amount.setText(model.get(i).getAmount());

        // Both the row and its amount text report the offer at the position given to this bind, so
        // a tap on either gives the listener the same item.
        holder.mainll.setOnClickListener(v -> clicker.onItemClick(model.get(i)));
        holder.amount.setOnClickListener(v -> clicker.onItemClick(model.get(i)));


    }

    @Override
    public int getItemCount() {
        Log.e("sizeeisssss", String.valueOf(model.size()));

        return model.size();


    }

    public interface OnTypeClickListener {
        /**
         * Receives the offer whose row was tapped.
         */
        void onItemClick(OfferListModel model);
    }

    /**
     * Looks up the row's views once per inflated row, so binding only sets text and click
     * listeners.
     */
    public class MyviewHolder extends RecyclerView.ViewHolder {
        TextView amount,description;
        ImageView add;
        LinearLayout mainll;



        public MyviewHolder(@NonNull View itemView) {
            super(itemView);

            amount = itemView.findViewById(R.id.amount);
            description = itemView.findViewById(R.id.description);

            add = itemView.findViewById(R.id.add);
            mainll = itemView.findViewById(R.id.mainll);

        }
    }
}
