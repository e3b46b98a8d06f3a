/*
 * Covers the valuation form that the home screen's evaluation tile opens. The Screens helper
 * builds the screens and is closed after every test. fillModelAndCity feeds the form the results
 * the brand and city pickers would return, without opening either picker. One test follows the
 * form through to the server-rendered valuation page. The other walks the validation messages in
 * the order the form checks its fields.
 */
package com.raltalia.antaueen.ui.evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.Gson;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.common.BrandSelectActivity;
import com.raltalia.antaueen.ui.common.CitySelectActivity;
import com.raltalia.antaueen.ui.common.WebActivity;
import com.raltalia.antaueen.ui.home.NewHomeActivity;
import com.raltalia.antaueen.ui.source.Screens;
import com.raltalia.antaueen.ui.source.entity.BrandEntity;
import com.raltalia.antaueen.ui.source.entity.BrandTwoEntity;
import com.raltalia.antaueen.ui.source.entity.ModelType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** 车辆估价：首页“估价”填表后打开估价页，页面由服务器按车型、上牌时间和里程算出 */
@RunWith(RobolectricTestRunner.class)
public class EvaluationTest {
    /**
     * One instance per test; tearDown closes it after every test.
     */
    private final Screens screens = new Screens();

    @After
    public void tearDown() {
        screens.close();
    }

    @Test
    public void valuationFormOpensItsPage() throws Exception {
        EvaluationActivity form = openForm();
        fillModelAndCity(form);
        // Confirming the date dialog without changing it accepts its preselected date.
        Screens.click(form.activity_evaluation_date_of_card_text);
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_message_confirm));
        form.activity_evaluation_mile_edit.setText("3");
        Screens.click(form.activity_evaluation_button);

        Intent web = Screens.started(form, WebActivity.class);
        String url = web.getStringExtra("url");
        // The form puts the model id, the city id and the typed mileage into the page URL as query
        // parameters.
        assertTrue(url, url.contains("trim_id=3") && url.contains("city_id=7") && url.contains("mileage=3"));
        // 浏览器会把空格和中文编码后再请求
        URI uri = new URI(url.substring(0, url.indexOf(':')), url.substring(url.indexOf("//") + 2, url.indexOf("/webview")),
                "/webview/jinzhengu/index.html", url.substring(url.indexOf('?') + 1), null);
        // The URI is rebuilt from the URL's scheme, host part and query around a fixed path. The
        // multi-argument constructor quotes illegal characters and toASCIIString escapes non-ASCII
        // ones, so URL can open it.
        try (InputStream in = new URL(uri.toASCIIString()).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The page must name the full model, show its new-car price and carry the price
            // element.
            assertTrue(page, page.contains("宝马3系2019款 320Li 时尚型") && page.contains("新车价：31.9万元") && page.contains("id=\"price\""));
        }
    }

    @Test
    public void emptyOrWrongFieldsAreAskedForBeforeThePageOpens() {
        EvaluationActivity form = openForm();
        Screens.click(form.activity_evaluation_button);
        assertEquals("请选择车型！", ShadowToast.getTextOfLatestToast());
        Screens.click(form.activity_evaluation_date_of_card_text);
        assertEquals("请先选择车型", ShadowToast.getTextOfLatestToast());
        fillModelAndCity(form);
        Screens.click(form.activity_evaluation_button);
        assertEquals("请选择年份！", ShadowToast.getTextOfLatestToast());
        Screens.click(form.activity_evaluation_date_of_card_text);
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_message_confirm));
        Screens.click(form.activity_evaluation_button);
        assertEquals("请输入公里数!", ShadowToast.getTextOfLatestToast());
        // A lone dot is present but not a valid number, so it reaches the format check.
        form.activity_evaluation_mile_edit.setText(".");
        Screens.click(form.activity_evaluation_button);
        assertEquals("行程历程不合法!", ShadowToast.getTextOfLatestToast());
        // No screen was started by any of the rejected clicks.
        assertEquals(null, shadowOf(form).getNextStartedActivity());
    }

    private EvaluationActivity openForm() {
        NewHomeActivity home = screens.home();
        Screens.click(home.findViewById(R.id.select_evaluation));
        // The form is taken from the home screen's recorded start, as a user would reach it.
        return screens.next(home, EvaluationActivity.class);
    }

    /** 选车型（宝马3系 320Li）和地区（南京） */
    private static void fillModelAndCity(EvaluationActivity form) {
        // Gson parses these single-quoted, unquoted-key literals because its fromJson parses
        // leniently.
        Gson gson = new Gson();
        Screens.click(form.activity_evaluation_models_edit);
        // Result code 8 with three beans matches what BrandSelectActivity returns. Model id 3 is
        // what the form later sends as trim_id.
        shadowOf(form).receiveResult(Screens.started(form, BrandSelectActivity.class), 8, new Intent()
                .putExtra("brand_model", gson.fromJson("{brand_id:'2',brand_name:'宝马'}", BrandEntity.BrandListBean.class))
                .putExtra("brand_series_model", gson.fromJson("{series_id:'3',series_name:'宝马3系'}", BrandTwoEntity.SeriesListBean.class))
                .putExtra("brand_model_model", gson.fromJson("{model_id:'3',model_name:'2019款 320Li 时尚型'}", ModelType.ModelListBean.class)));
        Screens.click(form.activity_evaluation_add_text);
        // Result code 1 with a name, id and province matches the city picker's answer. City id 7
        // becomes city_id in the URL.
        shadowOf(form).receiveResult(Screens.started(form, CitySelectActivity.class), 1,
                new Intent().putExtra("city_name", "南京").putExtra("city_id", "7").putExtra("pro_name", "江苏"));
    }
}
