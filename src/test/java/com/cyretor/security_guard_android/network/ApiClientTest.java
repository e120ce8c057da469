/*
 * Calls the app's API interfaces through ApiClient against the backend rule's server and checks
 * the ApiResponse envelope. Success gives status 1 with content, an error gives 0 with the
 * server's code and message, and an unknown token gives 2. The list calls are checked for paging
 * and keyword search.
 */
package com.cyretor.security_guard_android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.cyretor.security_guard_android.BackendRule;
import com.cyretor.security_guard_android.common.AppSessionUtils;
import com.cyretor.security_guard_android.d.j.NoticeApi;
import com.cyretor.security_guard_android.d.j.UserApi;
import com.cyretor.security_guard_android.entity.params.BaseParams;
import com.cyretor.security_guard_android.entity.params.LoginParams;
import com.cyretor.security_guard_android.entity.params.PageParams;
import com.cyretor.security_guard_android.entity.result.AnnouncementResult;
import com.cyretor.security_guard_android.entity.result.CompanyResult;
import com.cyretor.security_guard_android.entity.result.ListResult;
import com.cyretor.security_guard_android.entity.result.LoginResult;
import com.cyretor.security_guard_android.entity.result.UserResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void loginThenAuthenticatedCallCarriesTheSessionToken() {
        // getUserInfo is given no token, so status 1 and the user's name show the token from
        // backend.login went along with the call.
        LoginResult login = backend.login("13800000001");
        assertNotNull(login.getToken());

        ApiResponse<UserResult> response = ApiClient.create(UserApi.class).getUserInfo(new BaseParams()).blockingFirst();
        assertEquals(1, response.getStatus());
        assertEquals("王建国", response.getContent().getName());
    }

    @Test
    public void errorAnswerCarriesTheServerCodeAndMessage() {
        LoginParams params = new LoginParams();
        params.setPhone("13800000001");
        params.setPassword("wrong");
        ApiResponse<LoginResult> response = ApiClient.create(UserApi.class).login(params).blockingFirst();
        assertEquals(0, response.getStatus());
        assertEquals(1001, response.getCode());
        assertEquals("手机号或密码错误", response.getMessage());
        assertNull(response.getContent());
    }

    @Test
    public void unknownTokenAnswersStatusTwo() {
        // With the session cleared the call carries no known token.
        AppSessionUtils.getInstance().clear();
        ApiResponse<UserResult> response = ApiClient.create(UserApi.class).getUserInfo(new BaseParams()).blockingFirst();
        assertEquals(2, response.getStatus());
    }

    @Test
    public void companiesArePagedAndSearchedByKeyword() {
        backend.login("13800000001");
        UserApi api = ApiClient.create(UserApi.class);
        PageParams params = new PageParams();
        // Page 3 at five per page starts after ten companies and holds the last two, the first
        // being C011.
        params.setPageSize(5);
        params.setPageNum(3);
        ListResult<CompanyResult> last = api.getCompanyPage(params).blockingFirst().getContent();
        assertEquals(2, last.getRecords().size());
        assertEquals("C011", last.getRecords().get(0).getCompanyNo());

        // A search sets only the keyword, leaving paging at its defaults, and must match one
        // company.
        PageParams search = new PageParams();
        search.setKeyword("长城");
        ListResult<CompanyResult> found = api.getCompanyPage(search).blockingFirst().getContent();
        assertEquals(1, found.getRecords().size());
        assertEquals("C002", found.getRecords().get(0).getCompanyNo());
    }

    @Test
    public void noticesArePagedNewestFirst() {
        backend.login("13800000001");
        NoticeApi api = ApiClient.create(NoticeApi.class);
        PageParams params = new PageParams();
        // Only page size is set, so the first call uses the default page and gives the two newest
        // notices.
        params.setPageSize(2);
        ListResult<AnnouncementResult> first = api.getNoticeList(params).blockingFirst().getContent();
        assertEquals(2, first.getRecords().size());
        assertEquals("消防演练通知", first.getRecords().get(0).getTitle());
        assertEquals("保安证年审提醒", first.getRecords().get(1).getTitle());

        params.setPageNum(2);
        ListResult<AnnouncementResult> second = api.getNoticeList(params).blockingFirst().getContent();
        assertEquals(1, second.getRecords().size());
        assertEquals("元旦值班安排", second.getRecords().get(0).getTitle());

        // A page past the last gives an empty record list.
        params.setPageNum(3);
        assertEquals(0, api.getNoticeList(params).blockingFirst().getContent().getRecords().size());
    }
}
