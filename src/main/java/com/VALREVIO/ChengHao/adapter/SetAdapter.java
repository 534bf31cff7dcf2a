/*
 * Lists alarm records as RecyclerView rows, each one a byte array from the clock list held by
 * CEvent. Binding decodes byte 1 (on/off), bytes 2–5 (time), byte 6 (days) and byte 7 (grade,
 * where 0 means custom) into the row. Toggling the switch or tapping delete sets byte 0 to 3,
 * updates CEvent and writes the array over BLE. setCancel switches rows between delete mode and
 * tap-to-edit mode, which opens WActivity with the row position and its bytes.
 */
package com.VALREVIO.ChengHao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.VALREVIO.ChengHao.activities.WActivity;
import com.VALREVIO.ChengHao.bean.CEvent;
import com.VALREVIO.ChengHao.ble.BLEUtil;
import com.VALREVIO.ChengHao.utils.ControlUtil;
import com.agm.spice.R;

import java.util.List;

public class SetAdapter extends RecyclerView.Adapter<SetAdapter.SetVeiwHolder> {

    /**
     * True while a row is being bound. A recycled holder still has the switch listener from its
     * previous row, and setChecked during binding would otherwise send a BLE write.
     */
    private boolean binding;
    private List<byte[]> alarmClockList;
    private Context context;
    private boolean cancel = false;

    public SetAdapter(Context context) {
        this.context = context;
        alarmClockList = CEvent.getInstance().getClocks();
    }

    @Override
    public SetVeiwHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SetVeiwHolder(LayoutInflater.from(context).inflate(R.layout.itemview_control, parent, false));
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    @Override
    public void onBindViewHolder(final SetVeiwHolder holder, int position) {
        binding = true;
        final byte[] datas = alarmClockList.get(position);
        holder.time.setText(ControlUtil.gettime(datas[2], datas[3], datas[4], datas[5]));
        if (datas[7] == 0) {
            holder.grade.setText(R.string.custom);
        } else {
            holder.grade.setText(context.getString(R.string.grade_t,datas[7]));

        }
        holder.days.setText(ControlUtil.getDays(context, datas[6]));
        // The switch is on when byte 1 is above 15. For example, 0x13 (19) shows on and 0x03 shows
        // off.
        holder.tog.setChecked(datas[1] > 15);
        holder.tog.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!binding) {
                    byte[] bs = alarmClockList.get(holder.getLayoutPosition());
                    bs[0] = 3;
                    // Turning on sets bit 0x10 and keeps the rest, so 0x03 becomes 0x13. Turning
                    // off keeps only the low four bits, so 0x13 becomes 0x03.
                    bs[1] = (byte) (isChecked ? bs[1] | 0x10 : bs[1] & 0x0f);
                    CEvent.getInstance().setItem(holder.getLayoutPosition(),bs);
                    BLEUtil.getInstance().write(bs);

                }
            }
        });
        if (cancel) {
            holder.delete.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(null);
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    byte[] bs = alarmClockList.get(holder.getLayoutPosition());
                    bs[0] = 3;
                    // Bytes 2–5 are zeroed in the record that is written to the device, after
                    // which CEvent drops that entry.
                    bs[2] = 0;
                    bs[3] = 0;
                    bs[4] = 0;
                    bs[5] = 0;
                    CEvent.getInstance().delete(holder.getLayoutPosition());
                    BLEUtil.getInstance().write(bs);
                    // Rebinds every row after the removal. When the last alarm is gone, delete
                    // mode is switched off so later binds use edit mode.
                    notifyDataSetChanged();
                    if (getItemCount() ==0 ){
                        setCancel(false);
                    }
                }
            });
        } else {
            holder.delete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bytes are the ones captured at bind time, while the position is read
                    // when the click happens.
                    WActivity.creatIntent(context, holder.getLayoutPosition(), datas);
                }
            });
        }
        binding = false;
    }

    @Override
    public int getItemCount() {
        return alarmClockList.size();
    }

    public class SetVeiwHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView days;
        TextView grade;
        ToggleButton tog;
        ImageView delete;

        public SetVeiwHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
