package androidx.compose.ui.platform

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Coroutine helpers the shrunk code reaches under this name. */
object a3_2 {
    /** Suspends for millis milliseconds. */
    suspend fun z(millis: Long) = delay(millis)

    /** The scope that lives as long as model. */
    @JvmStatic
    fun M(model: ViewModel): CoroutineScope = model.viewModelScope
}
