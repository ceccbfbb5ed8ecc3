/*
 * Shows a bottom-sheet billing address form. The saved billing fields are read from preferences on
 * the IO dispatcher and then written into the views on the main thread. When Next is pressed, the
 * current field values go to the host's AddressListener and the sheet closes. The binding created
 * in onCreateView is what onViewCreated and the click handlers work through.
 */
package app.premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.lifecycle.lifecycleScope

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hbb20.CountryCodePicker
import com.xcomplus.vpn.R
import com.xcomplus.vpn.databinding.FragmentAddressDialogBinding

import app.network.PrefUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddressDialogFragment : BottomSheetDialogFragment() {

    /**
     * The host must assign this before Next is tapped. If it is still null, Next only dismisses
     * the sheet and the values are dropped.
     */
    var listener: AddressListener? = null

    companion object {
        const val DEFAULT_MODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // mBinding must be set here because onViewCreated and the Next handler read it. Touching
        // it earlier throws UninitializedPropertyAccessException.
        val binding = inflater.inflate(R.layout.fragment_address_dialog, container, false)
        this.mBinding = FragmentAddressDialogBinding.bind(binding)
        return binding
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    lateinit var mBinding: FragmentAddressDialogBinding
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Saved billing details are read off the main thread, then shown in the form.
        lifecycleScope.launch(Dispatchers.IO) {
            // A missing preference becomes "", so the matching field is shown empty rather than
            // skipped.
            val name = PrefUtils.getPrefString(context, "billing_name") ?: ""
            val address = PrefUtils.getPrefString(context, "billing_address") ?: ""
            val city = PrefUtils.getPrefString(context, "billing_city") ?: ""
            val country = PrefUtils.getPrefString(context, "billing_country") ?: ""
            val postalCode = PrefUtils.getPrefString(context, "billing_postal_code") ?: ""
            withContext(Dispatchers.Main) {
                mBinding.name.setText(name)
                mBinding.address.setText(address)
                mBinding.city.setText(city)
                // An empty stored country is not passed to the picker, so the picker keeps
                // whatever country it starts with.
                if (!country.equals("")) {
                    mBinding.countryCodePicker.setCountryForNameCode(country)
                }
                mBinding.postalCode.setText(postalCode)
            }
        }

        val nxt = mBinding.btnNext
        nxt.setOnClickListener{

            // All five values are read at tap time, so edits made after loading are included.
            listener?.onAddressSaved(mBinding.name.text.toString(),
                mBinding.address.text.toString(),
                mBinding.city.text.toString(),
                mBinding.countryCodePicker.defaultCountryName,
                mBinding.postalCode.text.toString())
            dismiss()
        }

        // The cast throws if the close view is missing or is not an ImageView.
        val close = this.view?.findViewById<View>(R.id.close) as ImageView
        close.setOnClickListener {
            dismiss()
        }
    }

    interface AddressListener {
        fun onAddressSaved(name: String,
                           address : String,
                           city   : String,
                           country: String,
                           postalCode : String)
    }
}
