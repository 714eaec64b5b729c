package helpers;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class DividerHelper {
    private DividerHelper() {
    }

    /**
     * Leaves a gap of the given dimension after each item.
     */
    public static void addDivider(RecyclerView recyclerView, int dimenId) {
        final int size = recyclerView.getResources().getDimensionPixelSize(dimenId);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.right = size;
            }
        });
    }
}
