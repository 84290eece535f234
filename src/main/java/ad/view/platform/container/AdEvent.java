package ad.view.platform.container;

import ad.view.container.ViewHost;

/** What the game hands when it opens an ad: the host that shows it. */
public interface AdEvent extends ViewHost {
}
