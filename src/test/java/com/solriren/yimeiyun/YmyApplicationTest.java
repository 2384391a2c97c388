package com.solriren.yimeiyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solriren.yimeiyun.common.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YmyApplicationTest {

	@Test
	public void startReadsVersionAndMetaDataAndInitialisesTheImageLoader() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof YmyApplication);
		// read by the update check (version header) and by Baidu push (api_key)
		assertEquals("1.0", AppConfig.versionName);
		assertEquals(1, AppConfig.versionMini);
		assertEquals("YOUR_BAIDU_API_KEY", AppConfig.apiKey);
		assertTrue(ImageLoader.getInstance().isInited());
	}
}
