package com.weldelio.products;

import static com.weldelio.TestSupport.backend;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.weldelio.TestSupport;
import com.weldelio.activity.ProductCategoryActivity;
import com.weldelio.luzhoubaijiu88.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryListTest {
	@Before
	public void setUp() {
		backend().reset();
	}

	@Test
	public void smoke() {
		long t0 = System.currentTimeMillis();
		ProductCategoryActivity a = Robolectric.buildActivity(ProductCategoryActivity.class,
				new Intent().putExtra("cid", 0).putExtra("clevel", 0).putExtra("showtype", 1).putExtra("titlename", "商品")).setup().get();
		System.out.println("setup took " + (System.currentTimeMillis() - t0));
		ListView list = a.findViewById(R.id.app_List);
		t0 = System.currentTimeMillis();
		for (int k = 0; k < 600 && list.getAdapter() == null; k++) { if (k % 10 == 0) System.out.println((System.currentTimeMillis() - t0) + " calls " + backend().calls("getcategorylist")); shadowOf(android.os.Looper.getMainLooper()).idle(); try { Thread.sleep(100); } catch (Exception e) {} }
		System.out.println("took " + (System.currentTimeMillis() - t0));
		System.out.println(TestSupport.texts(a.getWindow().getDecorView()) + " footers=" + list.getFooterViewsCount());
	}
}
