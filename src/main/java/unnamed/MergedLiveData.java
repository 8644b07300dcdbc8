/* A LiveData merged from other LiveData sources: androidx's MediatorLiveData under the name Java callers use. */
package unnamed;

import androidx.lifecycle.MediatorLiveData;

public class MergedLiveData<T> extends MediatorLiveData<T> {
}
