package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.one;

/**
 * The stand-in server's endpoints for the main screen, "mine", settings and area pickers.
 * Starting data (data.json): banners (photoUrl), notices (title, neirong, time, read "0" unread), areas (areaId, areaName, parentId "0" for a
 * province), channelMerchants (acqCode, city, acqMerchantNo, acqMerchantName). Uploads are stored
 * as they come. (app/vip/expandInfo, app/pays/withdrawInfo and ISO 190209 are ShopApi's / PlanApi's.)
 */
class HomeApi {

    static void routes(StandInServer s) {
        // 首页轮播图：JSON 接口 list[].photoUrl，ISO 190108 的 57 域 [{singleNo}]
        s.json.put("app/rotationphoto", r -> one("list", s.table("banners")));
        s.iso.put("190108", f -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> b : s.table("banners")) out.add(one("singleNo", b.get("photoUrl")));
            Map<String, Object> m = StandInServer.isoReply(f, "00");
            m.put("57", StandInServer.GSON.toJson(out));
            return m;
        });
        // 公告：[{title, neirong, time, read}]
        s.json.put("app/notice/list", r -> s.table("notices"));

        // 上传：存下文件（file 部分），答它在图片主机上的地址，服务器照原样送回
        s.json.put("app/base/upload", r -> {
            String name = r.need("请选择文件", "file.name");
            Map<String, Object> up = new LinkedHashMap<>();
            up.put("id", s.nextId("uploads"));
            up.put("path", "/upload/" + up.get("id") + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ""));
            up.put("url", "https://img.example:6442" + up.get("path"));
            s.files.put((String) up.get("path"), r.get("file").getBytes(StandardCharsets.ISO_8859_1));
            s.table("uploads").add(up);
            return one("url", up.get("url"));
        });
        s.json.put("app/user/setUserIcon", r -> {
            s.user(r).put("userIcon", r.need("头像不能为空", "userIcon"));
            return StandInServer.ok("修改成功", null);
        });
        // 钱包 SDK 的预下单凭证
        s.json.put("app/pays/getSdkToken", r -> {
            Map<String, Object> u = s.user(r);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("merchantId", u.get("merchantId")); m.put("walletId", "WALLET" + u.get("id"));
            m.put("token", r.get("type") + System.currentTimeMillis());
            return m;
        });

        // 省市：JSON 接口 areaList[{areaId, areaName}]；ISO 490004 的 38 域 [{id, divisionName}]（41 域父 id，"0" 为省）
        s.json.put("app/base/allProvince", r -> one("areaList", children(s, "0")));
        s.json.put("app/base/getAreaByParentId", r -> one("areaList", children(s, r.need("parentId不能为空", "parentId"))));
        s.iso.put("490004", f -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : children(s, f.getOrDefault("41", "0"))) {
                Map<String, Object> d = one("id", a.get("areaId"));
                d.put("divisionName", a.get("areaName"));
                out.add(d);
            }
            return PayApi.reply(f, "38", StandInServer.GSON.toJson(out));
        });
        // 通道（33 域）在某市（32 域）的商户：38 域 [{acqMerchantNo, acqMerchantName}]；没有此通道的商户时答 25
        s.iso.put("490006", f -> {
            String acqCode = f.getOrDefault("33", "");
            if (s.find("channelMerchants", "acqCode", acqCode) == null) return PayApi.fail(f, "25", "无此通道的商户");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : s.table("channelMerchants")) {
                if (acqCode.equals(c.get("acqCode")) && String.valueOf(c.get("city")).equals(f.get("32"))) {
                    Map<String, Object> d = one("acqMerchantNo", c.get("acqMerchantNo"));
                    d.put("acqMerchantName", c.get("acqMerchantName"));
                    out.add(d);
                }
            }
            return PayApi.reply(f, "38", StandInServer.GSON.toJson(out));
        });
    }

    /** The areas under parentId, as {areaId, areaName}. */
    static List<Map<String, Object>> children(StandInServer s, String parentId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : s.table("areas")) {
            if (parentId.equals(String.valueOf(a.get("parentId")))) {
                Map<String, Object> d = one("areaId", a.get("areaId"));
                d.put("areaName", a.get("areaName"));
                out.add(d);
            }
        }
        return out;
    }
}
