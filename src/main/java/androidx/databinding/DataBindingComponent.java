package androidx.databinding;

/**
 * Data-binding component of the app. Its binding adapters are all static (e.g.
 * DownloadsEntity.loadImage), so it declares no getters.
 */
public interface DataBindingComponent {
}
