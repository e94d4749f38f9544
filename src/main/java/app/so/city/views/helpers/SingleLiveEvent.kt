package app.so.city.views.helpers

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData whose each new value reaches an observer once: a screen that comes back (or turns)
 * does not see the last event again.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, Observer { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        })
    }

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    /** Each value posted reaches the main thread in turn (MutableLiveData keeps only the last of quick posts). */
    override fun postValue(value: T?) {
        ArchTaskExecutor.getInstance().postToMainThread { setValue(value) }
    }
}
