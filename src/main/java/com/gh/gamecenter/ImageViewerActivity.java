/*
 * Runs in one of two modes picked by the "base64" extra: a single page decoded from the string
 * Base64ImageHolder holds, or one BigImageView page per url in the "urls" list. onCreate sets up
 * the pager, the "n/count" indicator and the tap-to-close views. ImagePagerAdapter builds each
 * page and tags it with its position. savePicture uses that tag to find the page on screen and
 * copy its loaded file into the app's pictures folder.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gh.assistant.R;
import com.gh.assistant.view.Gh_ViewPager;
import com.gh.base.BaseActivity;
import com.gh.common.Base64ImageHolder;
import com.github.piasy.biv.view.BigImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Shows pictures full screen: the urls of a list, paged from the given position, or the base64
 * picture that a web page handed over; the button saves the picture shown to the pictures folder.
 */
public class ImageViewerActivity extends BaseActivity {

    Gh_ViewPager mViewPager;
    TextView mProgressHint;
    View mIndicatorMask;
    TextView mIndicatorTv;
    View mBackgroundView;
    View mSavePicBtn;

    /**
     * Starts empty so the base64 mode, which passes no urls, still has a list to size from.
     */
    private ArrayList<String> urls = new ArrayList<>();
    private boolean base64;

    public static Intent newIntent(Context context, ArrayList<String> urls, int position, String entrance) {
        Intent intent = new Intent(context, ImageViewerActivity.class);
        intent.putStringArrayListExtra("urls", urls);
        intent.putExtra("position", position);
        intent.putExtra("entrance", entrance);
        return intent;
    }

    public static Intent newIntent(Context context, boolean base64) {
        Intent intent = new Intent(context, ImageViewerActivity.class);
        intent.putExtra("base64", base64);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_imageviewer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        base64 = getIntent().getBooleanExtra("base64", false);
        if (getIntent().getStringArrayListExtra("urls") != null) {
            urls = getIntent().getStringArrayListExtra("urls");
        }
        // The base64 mode always has exactly one page, whatever the list holds.
        int count = base64 ? 1 : urls.size();
        mViewPager.setAdapter(new ImagePagerAdapter(count));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Shown 1-based: position 0 of 3 reads "1/3".
                mIndicatorTv.setText((position + 1) + "/" + count);
            }
        });
        // Selecting page 0, which is already current, reports no page change to the listener. That
        // is why the indicator is set by hand on the line after.
        int position = getIntent().getIntExtra("position", 0);
        mViewPager.setCurrentItem(position);
        mIndicatorTv.setText((position + 1) + "/" + count);
        // The indicator is hidden when there is a single page, as in base64 mode.
        mIndicatorMask.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        mProgressHint.setVisibility(View.GONE);
        mBackgroundView.setOnClickListener(v -> finish());
        mSavePicBtn.setOnClickListener(v -> savePicture());
    }

    /**
     * Decodes the holder's string again on each call. Bytes that are not a picture give a null
     * bitmap, which savePicture's catch turns into the failure toast.
     */
    private Bitmap base64Bitmap() {
        byte[] bytes = Base64.decode(Base64ImageHolder.getBase64(), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private void savePicture() {
        // Saves into the app's own external pictures folder, with the file named by the current
        // time in milliseconds. Saves made in different milliseconds therefore get different
        // files.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, System.currentTimeMillis() + ".png");
        try {
            if (base64) {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    base64Bitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            } else {
                // Finds the page on screen by the Integer position tag set in instantiateItem,
                // which matches the boxed current item.
                BigImageView view = mViewPager.findViewWithTag(mViewPager.getCurrentItem());
                File current = view == null ? null : view.getCurrentImageFile();
                // With no file, the picture has not finished loading or the page is not found, so
                // nothing is written.
                if (current == null) {
                    showToast("图片未加载完成");
                    return;
                }
                // Copies the loaded file byte for byte. Files.copy throws when the target already
                // exists, which ends in the failure toast.
                java.nio.file.Files.copy(current.toPath(), file.toPath());
            }
            showToast("图片已保存到" + file.getParent());
        } catch (Exception e) {
            // Any exception in either mode ends here with a single failure toast.
            showToast("保存失败");
        }
    }

    /**
     * The page count is fixed when the adapter is built from onCreate's count.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        private final int count;

        ImagePagerAdapter(int count) {
            this.count = count;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its own view, as returned by instantiateItem.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view;
            if (base64) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setImageBitmap(base64Bitmap());
                view = imageView;
            } else {
                BigImageView bigImageView = new BigImageView(container.getContext());
                bigImageView.showImage(Uri.parse(urls.get(position)));
                view = bigImageView;
            }
            // The position tag lets savePicture find this page with findViewWithTag.
            view.setTag(position);
            // A tap on the picture closes the viewer, just like a tap on the background.
            view.setOnClickListener(v -> finish());
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
