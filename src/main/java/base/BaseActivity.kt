/*
 * Activity base that builds its binding in onCreate, shows the binding's root, then calls
 * setupViews, so setupViews can use binding but createBinding must not.
 */
package base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding

abstract class BaseActivity : AppCompatActivity() {
    lateinit var binding: ViewDataBinding

    abstract fun createBinding(): ViewDataBinding

    abstract fun setupViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createBinding()
        setContentView(binding.root)
        setupViews()
    }
}
