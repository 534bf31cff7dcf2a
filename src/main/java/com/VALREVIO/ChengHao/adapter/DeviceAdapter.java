/*
 * Shows a device list in a RecyclerView with one header row at position 0, followed by one row per
 * Device. Adapter positions are therefore one ahead of list indexes. The count adds one, binding
 * reads devices.get(position - 1), and clicks report the layout position minus one to the listener
 * given through setListener. Each row shows the device name and a fixed drip icon, and shows a
 * mirrored arrow when the default language is "ar".
 */
package com.VALREVIO.ChengHao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.VALREVIO.ChengHao.dao.Device;
import com.VALREVIO.ChengHao.other.OnMyItemClickListener;
import com.agm.spice.R;

import java.util.List;
import java.util.Locale;

public class DeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;

    private static final int TYPE_NORMAL = 1;
    private Context context;
    private OnMyItemClickListener listener;
    /**
     * Held by reference, not copied, so the adapter always reads the caller's current list
     * contents.
     */
    private List<Device> devices;

    public DeviceAdapter(Context context, List<Device> devices) {
        this.context = context;
        this.devices = devices;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new deviceHeader(LayoutInflater.from(context).inflate(R.layout.header_devices, parent, false));

        } else
        return new deviceViewHolder(LayoutInflater.from(context).inflate(R.layout.itemview_device, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The header holds no data, and the cast to deviceViewHolder below would fail on the
        // header holder.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        deviceViewHolder deviceHolder = (deviceViewHolder) holder;
        // Example: position 1 shows devices.get(0), and position 3 shows devices.get(2).
        deviceHolder.setConnectState(devices.get(position - 1).getName());
        deviceHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not when the row was bound, so a
                // click on layout position 3 reports index 2. With no listener set, clicks do
                // nothing.
                if (listener != null)
                    listener.onItemClick(v, holder.getLayoutPosition() - 1);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty list still shows the header alone.
        return devices.size() + 1;
    }

    public void setListener(OnMyItemClickListener listener) {

        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else
            return TYPE_NORMAL;
    }

    class deviceHeader extends RecyclerView.ViewHolder {
        public deviceHeader(View itemView) {
            super(itemView);
        }
    }


    class deviceViewHolder extends RecyclerView.ViewHolder {

        ImageView drip;
        TextView name_tv;
        ImageView next;

        deviceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void setConnectState(String name) {

            name_tv.setText(name);
            drip.setImageResource(R.mipmap.drip);
            // The arrow is only ever replaced here and never set back, so for other languages it
            // keeps the image from the layout.
            if (Locale.getDefault().getLanguage() != null && Locale.getDefault().getLanguage().trim().equals("ar")) {
                next.setImageResource(R.mipmap.next_rtl);
            }

        }
    }
}
