/*
 * Shows an editable list of qualification entries, each with an image slot and a text field, and
 * writes edits straight back into the QualifiBean objects in the list. Each view holder owns one
 * TxtWatcher, which is re-pointed to the holder's current position on every bind. That watcher is
 * attached to the EditText only while the field has focus. Image taps go to
 * SelectImageAdapterListener with the position and the image view, leaving picking to the caller.
 * EditAbleListAdapterListener serves only as a switch: text is saved when it is non-null, and
 * onEditTextChanged is not called here.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.QualifiBean;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class QualifiBeanAdapter extends RecyclerView.Adapter<QualifiBeanAdapter.ViewHolder> {
    Context context;
    private List<QualifiBean> mDatas;
    private LayoutInflater mInflater;
    private EditAbleListAdapterListener mListener;
    private SelectImageAdapterListener sListener;

    public interface EditAbleListAdapterListener {
        public void onEditTextChanged(int position, String text);
    }

    public interface SelectImageAdapterListener {
        public void onSelecttChanged(int position, ImageView img);
    }

    /**
     * mPosition picks the list entry that receives typed text for this holder.
     */
    public class TxtWatcher implements TextWatcher {
        private int mPosition;

        public void buildWatcher(int position) {
            mPosition = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {}

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            // Empty text is skipped, so clearing the field keeps the last non-empty name. For
            // example, deleting "abc" one character at a time stores "ab", then "a", and leaves
            // "a".
            if (s.length() > 0) {
                if (mListener != null) {
                    mDatas.get(mPosition).setQualifiName(s.toString());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {}
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public QualifiBeanAdapter(Context context, List<QualifiBean> datas,
                              EditAbleListAdapterListener listener, SelectImageAdapterListener sListener) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.mDatas = datas;
        this.mListener = listener;
        this.sListener = sListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching it, so the RecyclerView adds it
        // and the layout params match the parent.
        View view = mInflater.inflate(R.layout.item_coachediter, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.mImg = (ImageView) view.findViewById(R.id.iv);
        holder.mTxt = (EditText) view.findViewById(R.id.mTxt);
        // One watcher is created per holder and reused for every position that holder is bound to.
        holder.mTxtWatcher = new TxtWatcher();
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Entries without media show the R.mipmap.add placeholder. Both branches apply the same
        // rounded-corner transform with radius 20 and margin 0.
        if (mDatas.get(position).getMedia()==null) {
            Glide.with(context).load(R.mipmap.add)
            .bitmapTransform(new RoundedCornersTransformation(context, 20, 0, RoundedCornersTransformation.CornerType.ALL)).into(viewHolder.mImg);
        }else{
            Glide.with(context).load(mDatas.get(position).getMedia().getPath())
            .bitmapTransform(new RoundedCornersTransformation(context, 20, 0, RoundedCornersTransformation.CornerType.ALL)).into(viewHolder.mImg);
        }
        // Pointed at the new position before setText, which a focused row's watcher hears.
        viewHolder.mTxtWatcher.buildWatcher(position);
        // A null name is set to "" explicitly, so a recycled field does not show the previous
        // entry's text.
        if (mDatas.get(position).getQualifiName() == null) {
        	viewHolder.mTxt.setText("");
		}else{
			viewHolder.mTxt.setText(mDatas.get(position).getQualifiName());
		}
        // Each bind replaces the previous focus listener. The watcher it adds already follows the
        // rebound position.
        viewHolder.mTxt
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    // The text watcher is attached only while the field has focus
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            viewHolder.mTxt
                                    .addTextChangedListener(viewHolder.mTxtWatcher);
                        } else {
                            viewHolder.mTxt
                                    .removeTextChangedListener(viewHolder.mTxtWatcher);
                        }

                    }
                });

        // Captures the bind-time position and is replaced on each bind. sListener must be non-null
        // by the time an image is tapped.
        viewHolder.mImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sListener.onSelecttChanged(position, viewHolder.mImg);
            }
        });
    }

    /**
     * The fields are filled in onCreateViewHolder rather than in this constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        EditText mTxt;
        ImageView mImg;
        private TxtWatcher mTxtWatcher;

        public ViewHolder(View view) {
            super(view);
        }
    }

}
