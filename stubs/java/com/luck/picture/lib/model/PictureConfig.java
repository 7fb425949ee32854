// Stand-in for PictureSelector 1.x's PictureConfig (com.luck.picture.lib, not served): opens the system picker
// (ACTION_GET_CONTENT) through a headless fragment, copies each picked picture into the app's cache and hands them
// back as LocalMedia; the preview shows the chosen pictures full screen, one page each.
package com.luck.picture.lib.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureConfig {
    private static final int REQUEST_PICK = 0x70;
    private static PictureConfig instance;

    private FunctionConfig config = new FunctionConfig();

    public interface OnSelectResultCallback {
        void onSelectSuccess(List<LocalMedia> resultList);
    }

    public static void init(FunctionConfig config) {
        getPictureConfig().config = config;
    }

    public static PictureConfig getPictureConfig() {
        if (instance == null) {
            instance = new PictureConfig();
        }
        return instance;
    }

    /**
     * Lets the user pick pictures with the system picker; the callback gets them once they are copied.
     */
    public void openPhoto(Context context, OnSelectResultCallback callback) {
        // The cast needs a FragmentActivity in this stub and throws for any other context, while
        // PictureSelector starts its own gallery from an Activity.
        PickFragment fragment = new PickFragment();
        fragment.config = config;
        fragment.callback = callback;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, null).commitAllowingStateLoss();
    }

    /**
     * Shows the pictures full screen from position on; a tap closes the preview.
     */
    public void externalPicturePreview(Context context, int position, final List<LocalMedia> medias) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return medias.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> dialog.dismiss());
                Glide.with(container.getContext()).load(new File(medias.get(index).getPath())).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(position, false);
        dialog.setContentView(pager);
        dialog.show();
    }

    /**
     * Starts the picker when added, turns its answer into LocalMedia and removes itself.
     */
    public static class PickFragment extends Fragment {
        FunctionConfig config;
        OnSelectResultCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null || config == null) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(config.type == 1 ? "image/*" : "*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.selectMode == 1 && config.maxSelectNum > 1);
            try {
                startActivityForResult(intent, REQUEST_PICK);
            } catch (ActivityNotFoundException e) {
                close();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            close();
            if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null || callback == null) {
                return;
            }
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            List<LocalMedia> picked = new ArrayList<>();
            for (Uri uri : uris) {
                String path = copy(uri, picked.size());
                if (path != null) {
                    // Nothing is cropped here, so with enableCrop the second argument is the
                    // copied file itself, while PictureSelector crops the picture with uCrop.
                    picked.add(new LocalMedia(path, config.enableCrop ? path : null));
                }
            }
            if (picked.isEmpty()) {
                return;
            }
            List<LocalMedia> result = new ArrayList<>();
            if (config.selectMode == 1 && config.selectMedia != null) {
                // several pictures: those chosen before stay, the newest win when there are too many
                result.addAll(config.selectMedia);
            }
            result.addAll(picked);
            // The system picker has no count limit, so extra pictures are dropped from the front
            // afterwards, unlike PictureSelector's gallery, which stops the user at maxSelectNum.
            // For example, with maxSelectNum 3, two chosen before and three new give five, and the
            // two oldest are dropped.
            int keep = config.selectMode == 1 ? Math.max(1, config.maxSelectNum) : 1;
            callback.onSelectSuccess(new ArrayList<>(result.subList(Math.max(0, result.size() - keep), result.size())));
        }

        /**
         * Copies the picked content into the app's cache; null when it can't be read.
         */
        private String copy(Uri uri, int index) {
            Context context = getActivity();
            String extension = MimeTypeMap.getSingleton()
                    .getExtensionFromMimeType(context.getContentResolver().getType(uri));
            File dir = new File(context.getCacheDir(), "picture_selector");
            File file = new File(dir, System.currentTimeMillis() + "_" + index + "." + (extension == null ? "jpg" : extension));
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                if (in == null || (!dir.isDirectory() && !dir.mkdirs())) {
                    return null;
                }
                try (OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                return file.getAbsolutePath();
            } catch (IOException | SecurityException e) {
                return null;
            }
        }

        private void close() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
