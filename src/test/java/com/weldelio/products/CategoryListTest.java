package com.weldelio.products;

import static com.weldelio.TestSupport.backend;
import static com.weldelio.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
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
		ProductCategoryActivity a = Robolectric.buildActivity(ProductCategoryActivity.class,
				new Intent().putExtra("cid", 0).putExtra("clevel", 0).putExtra("showtype", 1).putExtra("titlename", "商品")).setup().get();
		ListView list = a.findViewById(R.id.app_List);
		long t0 = System.currentTimeMillis();
		System.out.println("adapter0 " + list.getAdapter());
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		System.out.println("took " + (System.currentTimeMillis() - t0));
		System.out.println("calls " + backend().calls("getcategorylist") + " adapter " + list.getAdapter());
		System.out.println(TestSupport.texts(a.getWindow().getDecorView()) + " footers=" + list.getFooterViewsCount());
	}
}
