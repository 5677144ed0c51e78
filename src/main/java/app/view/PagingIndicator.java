/*
 * Row of page dots over a background bitmap. The constructor spaces one dot per page evenly across
 * the background, each dot reports its index to the listener when tapped, and setActivePage
 * switches which dot shows the active icon.
 */
package app.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import com.eldenia.guesstheword.R;

import app.levels2.GameResources;

public class PagingIndicator extends RelativeLayout {

	private int pagingWidth;
	private int pagingHeight;

	private int activePage;
	private List<ImageView> dots;
	private PageSelectListener pageListener;

	public PagingIndicator(Context context, int pageCount, int activePage, PageSelectListener pageSelectListener) {
		super(context);
		this.activePage = activePage;
		pageListener = pageSelectListener;
		dots = new ArrayList<ImageView>(pageCount);
		LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		pagingWidth = GameResources.pagingBackground.getWidth();
		pagingHeight = GameResources.pagingBackground.getHeight();
		// pageCount must be positive, because zero makes this integer division throw
		// ArithmeticException.
		int dotDistance = pagingWidth / pageCount;
		ImageView background = new ImageView(context);
		background.setImageBitmap(GameResources.pagingBackground);
		addView(background);
		int dotSize = (int) (GameResources.pageIcon.getWidth() * 2.9);
		// The first dot is centered at half a slot and each next one is a slot further: a
		// background 300 px wide with 3 pages gives centers at 50, 150 and 250.
		int leftMargin = dotDistance / 2;
		for (int i = 0; i < pageCount; i++) {
			RelativeLayout dotLayout = (RelativeLayout) inflater.inflate(2131493100, null);
			addView(dotLayout);
			ImageView dot = dotLayout.findViewById(R.id.image_view);
			dot.setImageBitmap(GameResources.pageIcon);
			dots.add(dot);

			LayoutParams params = new RelativeLayout.LayoutParams(dotSize, dotSize);
			// The left margin turns each center into a left edge, and the negative top margin
			// lifts the dot by an eighth of its size.
			params.setMargins(leftMargin - dotSize / 2, -dotSize / 8, 0, 0);
			dotLayout.setLayoutParams(params);
			final int pageNum = i;
			dotLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// This only notifies the listener; the highlighted dot changes only when
					// setActivePage is called.
					pageListener.onPageSelected(pageNum);
				}
			});

			leftMargin += dotDistance;
		}
		setActivePage(activePage);
	}

	public int getPagingHeight() {
		return pagingHeight;
	}

	public int getPagingWidth() {
		return pagingWidth;
	}

	public void setActivePage(int activePage) {
		this.activePage = activePage;
		for (int i = 0; i < dots.size(); i++) {
			ImageView dot = dots.get(i);
			// An index outside 0 to size - 1 leaves every dot inactive.
			if (i == activePage) {
				dot.setImageBitmap(GameResources.activePageIcon);
			} else {
				dot.setImageBitmap(GameResources.pageIcon);
			}
		}
	}
}
