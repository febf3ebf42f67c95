/*
 * An empty ViewModel with no state or behaviour beyond the AndroidX ViewModel base.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.viewmodel;

import androidx.lifecycle.ViewModel;

public class ResultViewModel extends ViewModel {
}
