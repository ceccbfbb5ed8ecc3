/*
 * Supplies the pages of a ViewPager from a list of IntroScreen entries. instantiateItem builds
 * each page and adds it to the container, and destroyItem removes it again. The object returned
 * for a page is the view itself, which is why isViewFromObject compares by identity.
 */
package app.intro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.valtavo.newvpn.ui.onboarding.activities.IntroActivity;
import com.xcomplus.vpn.R;

import java.util.List;

public final class IntroPagerAdapter extends PagerAdapter {
    public final Context context;
    public final List<IntroScreen> screens;

    public IntroPagerAdapter(IntroActivity introActivity, List<IntroScreen> screens) {
        this.context = introActivity;
        this.screens = screens;
    }

    @Override
    public int getCount() {
        return this.screens.size();
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        return v == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each call inflates a new view. The layout is inflated without a parent, so the view has
        // to be added to the container explicitly before it is returned as the page key.
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_screen, null);
        ImageView imageView = view.findViewById(R.id.img_intro);
        TextView title = view.findViewById(R.id.tv_title);
        TextView description = view.findViewById(R.id.tv_description);
        title.setText(this.screens.get(position).title);
        description.setText(this.screens.get(position).description);
        imageView.setImageResource(this.screens.get(position).imageRes);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        container.removeView((View) obj);
    }
}
