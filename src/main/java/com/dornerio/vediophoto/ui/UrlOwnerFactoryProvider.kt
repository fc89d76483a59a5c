/*
 * Gives the fragment's ViewModel the host activity's default factory when invoked; requireActivity
 * throws if the fragment is not attached then.
 */
package com.dornerio.vediophoto.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class UrlOwnerFactoryProvider(val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
