package standin.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server routes: shared lists: provinces, cities, brands and models (ui/common, CommonPresenterImpl).
 * Tables (common.json): "cities" (with their province), "car_brands" (hot "1" = in the hot list),
 * "car_series" (of a brand), "car_models" (of a series).
 */
public final class CommonRoutes implements StandInServer.Routes {
    @Override
    public void register(StandInServer s) {
        s.state().load("/standin/server/common.json");
        s.route("/index.php/Public/province", r -> Json.obj("status", 1, "data", r.state.table("cities")));
        s.route("/CarPriceJZG/brand", r -> brands(r, 1));
        s.route("/index.php/Appjson/search_e_models", r -> brands(r, "1"));
        s.route("/CarPriceJZG/series", r -> children(r, "brand_id", "car_series", "series_list"));
        s.route("/CarPriceJZG/model", r -> children(r, "series_id", "car_models", "model_list"));
    }

    /** All brands and the hot ones, with a logo url; the old picker reads status as text. */
    private Object brands(Req r, Object status) {
        List<Object> all = new ArrayList<>();
        List<Object> hot = new ArrayList<>();
        for (Map<String, Object> b : r.state.table("car_brands")) {
            Map<String, Object> brand = Json.obj("brand_id", b.get("brand_id"), "brand_name", b.get("brand_name"),
                    "initial", b.get("initial"), "image", r.baseUrl() + "/Uploads/brand/" + b.get("brand_id") + ".png");
            all.add(brand);
            if ("1".equals(b.get("hot"))) hot.add(brand);
        }
        return Json.obj("status", status, "hot_list", hot, "brand_list", all);
    }

    /** The series of a brand or the models of a series: the rows of table whose parent field is the given id. */
    private Object children(Req r, String parent, String table, String listName) {
        List<Map<String, Object>> rows = r.state.where(table, parent, r.get(parent, ""));
        if (rows.isEmpty()) return Json.obj("status", 0, "msg", "没有数据");
        return Json.obj("status", 1, listName, rows);
    }
}
