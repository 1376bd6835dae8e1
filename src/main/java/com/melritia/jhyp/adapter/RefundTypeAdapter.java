/*
 * Shows a fixed set of three tiles, return, exchange and after-sale, built from parallel image and
 * title arrays. The constructor flags decide whether the return and exchange tiles are shaded. A
 * non-zero flag puts a half-white foreground over the tile and adds a tip that its time limit has
 * passed. The after-sale tile is never shaded.
 */
package com.melritia.jhyp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melritia.jhyp.R;

/**
 * @Filename： com.melritia.jhyp.adapter
 * @Description：  退货、换货、售后3个按钮显示
 */
public class RefundTypeAdapter extends BaseAdapter {
    /**
     * imgId and strTitle are indexed together by position, so they must keep the same length and
     * order; getCount uses the length of imgId.
     */
    private int [] imgId = new int[]{R.drawable.ic_refund1, R.drawable.ic_refund2, R.drawable.ic_refund3};
    private String [] strTitle = new String[]{"退货", "换货", "售后"};
    private int type; //标记
    private Context mContext;
    private int htype;//换货

    /**
     * 构造函数
     * @param context 上下文
     * @param type 标记 是否显示退货时间
     * @param htype 标记 是否显示换货时间
     */
    public RefundTypeAdapter(Context context,int type, int htype) {
        this.mContext = context;
        this.type = type;
        this.htype = htype;
    }

    @Override
    public int getCount() {
        return imgId.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the drawable resource id for the tile, not its title.
        return imgId[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View  itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_refund_type,null);
        FrameLayout flItem = itemView.findViewById(R.id.fl_item);
        ImageView ivType = itemView.findViewById(R.id.iv_type);
        TextView tvType = itemView.findViewById(R.id.tv_type);
        TextView tvTip = itemView.findViewById(R.id.tv_tip);

        ivType.setImageResource(imgId[position]);
        tvType.setText(strTitle[position]);
        // Tile 0 uses type: 0 leaves it plain, and any other value shades it and sets the tip "the
        // prescribed return period has passed".
        if(position==0){//退货
            if(type==0){//不显示退货时间
                flItem.setForeground(null);
                tvTip.setText("");
            }else{
                flItem.setForeground(mContext.getResources().getDrawable(R.color.half_white));
                tvTip.setText("已超过规定的退货时间");
            }
        }else if(position==1){//换货
            // Tile 1 uses htype in the same way, with a tip that the exchange period has passed.
            if(htype==0){
                flItem.setForeground(null);
                tvTip.setText("");
            }else{
                flItem.setForeground(mContext.getResources().getDrawable(R.color.half_white));
                tvTip.setText("已超过规定的换货时间");
            }
        }else{
            // The after-sale tile at position 2 is always left plain.
            flItem.setForeground(null);
            tvTip.setText("");
        }
        return itemView;
    }
}
