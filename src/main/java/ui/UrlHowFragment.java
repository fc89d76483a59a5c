package ui;

import android.view.LayoutInflater;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import base.BaseFragment;

import app.binding.ShadowPageBinding;

import com.dornerio.vediophoto.R;

/**
 * This is a static help page with no views to set up.
 */
public final class UrlHowFragment extends BaseFragment {
    @Override
    public ViewDataBinding createBinding() {
        LayoutInflater layoutInflater = getLayoutInflater();
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        // The layout is inflated without a parent and without attaching it, so only the binding
        // comes back to the caller.
        ShadowPageBinding s = (ShadowPageBinding) DataBindingUtil.inflate(layoutInflater, R.layout.fragment_url_how, null, false, component);

        return s;
    }

    @Override
    public void setupViews() {
    }
}
