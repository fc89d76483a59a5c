package ui;

import android.view.LayoutInflater;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import base.BaseFragment;

import app.binding.ShadowItemBinding;

import com.dornerio.vediophoto.R;

/**
 * This is a static help page for the browser tab, and setupViews has nothing to wire.
 */
public final class WebHowFragment extends BaseFragment {
    @Override
    public ViewDataBinding createBinding() {
        LayoutInflater layoutInflater = getLayoutInflater();
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        // The layout is inflated without a parent and without attaching it, and the binding is
        // returned directly.
        ShadowItemBinding s = (ShadowItemBinding) DataBindingUtil.inflate(layoutInflater, R.layout.fragment_web_how, null, false, component);

        return s;
    }

    @Override
    public void setupViews() {
    }
}
