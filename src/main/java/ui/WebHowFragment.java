/*
 * A static help screen. It inflates fragment_web_how without a parent, and setupViews does
 * nothing, so the page has no behaviour beyond its layout.
 */
package ui;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import base.BaseFragment;

import com.dornerio.vediophoto.R;

public final class WebHowFragment extends BaseFragment {
    @Override
    public ViewDataBinding createBinding() {
        return DataBindingUtil.inflate(getLayoutInflater(), R.layout.fragment_web_how, null, false,
                DataBindingUtil.getDefaultComponent());
    }

    @Override
    public void setupViews() {
    }
}
