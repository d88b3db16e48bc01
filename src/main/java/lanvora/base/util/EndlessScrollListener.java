package lanvora.base.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Loads the next page once the user scrolls within the threshold of the end, then waits until the
 * item count grows before asking again.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
	public static String TAG = EndlessScrollListener.class.getSimpleName();

	private int previousTotal = 0; // The total number of items in the dataset after the last load
	private boolean loading = true; // True if we are still waiting for the last set of data to load.
	private int visibleThreshold = 5; // The minimum amount of items to have below your current scroll position before loading more.
	int firstVisibleItem, visibleItemCount, totalItemCount;

	private int currentPage = 1;

	private LinearLayoutManager layoutManager;

	public EndlessScrollListener(LinearLayoutManager layoutManager) {
		this.layoutManager = layoutManager;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);

		visibleItemCount = recyclerView.getChildCount();
		totalItemCount = layoutManager.getItemCount();
		firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

		// A load counts as finished only when the item count rises, so a load that adds nothing
		// keeps further requests blocked.
		if (loading) {
			if (totalItemCount > previousTotal) {
				loading = false;
				previousTotal = totalItemCount;
			}
		}
		// With 20 items, 4 visible and a threshold of 5, loading fires once the first visible
		// index reaches 11.
		if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
			// End has been reached
			currentPage++;
			onLoadMore(currentPage);
			loading = true;
		}

	}

	public abstract void onLoadMore(int currentPage);

}
