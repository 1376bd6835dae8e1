/*
 * Backs a grid of picked image files. A trailing null entry renders as the camera "add" tile, and
 * real entries show the image with a delete button. The null slot stays at the end only while the
 * list holds fewer than maxNum files, and the constructor, addFile and the delete click each
 * restore it. Taps on an image go to the registered OnImageClickListener, and getSelectFile
 * returns the files without the placeholder.
 */
package com.melritia.jhyp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.melritia.jhyp.R;
import com.melritia.jhyp.callback.OnImageClickListener;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Filename： com.melritia.jhyp.adapter
 * @Description：  一个适配器
 */
public class GridViewAddImageAdapter extends CommonAdapter<File>{

    private OnImageClickListener imageClickListener;

    //最到三张图不能再增加一个，做个限制
    private int maxNum = 3;

    /**
     * max replaces the default limit of 3; the list starts as a single null, so a fresh grid shows
     * only the add tile.
     */
    public GridViewAddImageAdapter(Context context, int max) {
        super(context, R.layout.gv_refund_return_add_img, new ArrayList<>());
        maxNum = max;
        //添加一个空的File,当此File为空时就显示加号图
        datas.add(null);
    }

    public void setOnImageClickListener(OnImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }


    @Override
    protected void convert(ViewHolder viewHolder, final File file, final int position) {

            // A null entry is the add placeholder, which hides the delete button and shows the add
            // label.
            final boolean isAdd = file==null;

            final ImageView imageView = viewHolder.getView(R.id.iv_image);
            viewHolder.setVisible(R.id.bt_del,!isAdd);
            viewHolder.setVisible(R.id.tv_add,isAdd);
            // position is captured at bind time; each removal ends with notifyDataSetChanged,
            // which rebinds the cells so the captured positions match the list again.
            viewHolder.setOnClickListener(R.id.bt_del, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击删除小图，将其从列表移除
                    datas.remove(position);
                    //如果列表里最后一个不是空File,就再添加一个空File，让其显示加号图
                    if(datas.size()>0 && datas.get(datas.size()-1)!=null) {
                        // Restores the add tile after a full list shrinks: with max 3, deleting b
                        // from [a, b, c] leaves [a, c], which becomes [a, c, null].
                        datas.add(null);
                    }
                    notifyDataSetChanged();
                }
            });

            viewHolder.setOnClickListener(R.id.iv_image, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener registered, taps on the image do nothing.
                    if(imageClickListener!=null){
                        if(isAdd){
                            imageClickListener.onAddImage();
                        }else{
                            imageClickListener.onShowImage(file);
                        }
                    }
                }
            });
            //加载图片
            if(isAdd){
                //加号
                Picasso.get().load(R.drawable.ic_camera).into(imageView);
            }else{
                //对应图片
                Picasso.get().load(file).into(imageView);
            }
    }

    /**
     * 添加一个文件
     * @param file
     */
    public void addFile(File file){
        //删除空白对象，以便放入文件对象后再补充到列表最后面
        if(datas.size()>0 && datas.get(datas.size()-1)==null) {
            // Dropping the trailing null first lets the new file take its slot, e.g. [a, null]
            // becomes [a] and then [a, file].
            datas.remove(datas.size() - 1);
        }
        // When the list already holds maxNum files, the file is not added.
        if(datas.size() < maxNum) {
            datas.add(file);
        }
        // With max 3, adding c to [a, b, null] gives [a, b, c] and no new placeholder, so the add
        // tile disappears.
        if (datas.size() < maxNum) {
            //再添加一个空白对象
            datas.add(null);
        }
        notifyDataSetChanged();
    }

    /**
     * 获取已经选择的文件集合
     * @return fileList
     */
    public List<File> getSelectFile(){
        List<File> list = new ArrayList<>();
        for(File item : datas){
            // Skips the add placeholder.
            if(item!=null) list.add(item);
        }
        return list;
    }


}
