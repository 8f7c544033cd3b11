/*
 * RecyclerView adapter that shows each string of a list in a one-TextView row and reports taps by
 * label. Each bound label carries its string as a tag and has this adapter as its click listener.
 * onClick reads the tag back and passes the view and the string to the registered
 * OnItemClickListener, if one is set.
 */
package com.my.freight.text;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.my.freight.R;

import java.util.List;

public class TextListAdapter extends RecyclerView.Adapter<TextListAdapter.TextViewHolder> implements View.OnClickListener {
    Context context;//上下文
    List<String> items;//需要绑定的数据
    LayoutInflater inflater;

    public TextListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    //创建视图（加载显示的布局）
    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup vg, int type) {
        // The row is inflated with a null parent, so the layout params of the row's XML root are
        // not applied against the RecyclerView.
        TextViewHolder holder = new TextViewHolder(inflater.inflate(R.layout.layout_textview, null));
        return holder;
    }

    //绑定视图（和视图进行关联）
    @Override
    public void onBindViewHolder(TextViewHolder holder, int position) {
        holder.label.setText(items.get(position));
        // The tag holds the text, so onClick can recover it without knowing the position.
        holder.label.setTag(items.get(position));

        holder.label.setOnClickListener(this);

    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onClick(View view) {
        // Taps that come before a listener is set are ignored.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, (String) view.getTag());//将view 和 tag 传递出去
        }
    }

    //视图持有者（持有控件的对象）
    class TextViewHolder extends RecyclerView.ViewHolder {
        TextView label;//显示的label

        public TextViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.tv_textview);
        }
    }

    //点击事件回调接口，传递回去view和text
    public interface OnItemClickListener {
        void onItemClick(View view, String text);
    }

    //点击事件回调对象
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
