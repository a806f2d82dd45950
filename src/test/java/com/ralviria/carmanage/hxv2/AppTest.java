package com.ralviria.carmanage.hxv2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.ralviria.carmanage.hxv2.datas.Constants;
import com.ralviria.carmanage.hxv2.datas.DataPreferences;
import com.ralviria.carmanage.hxv2.huannan.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Base of the app's tests: a fresh backend replacement for each test, the app's server setting
 * pointed at it, and helpers that drive screens as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected Backend backend;
	private HttpServer replies;

	@Before
	public void startBackend() throws Exception {
		backend = Backend.start(0);
		Constants.SERVER = backend.url();
		DataPreferences.getInstance(RuntimeEnvironment.getApplication()).clear();
	}

	@After
	public void stopBackend() {
		backend.stop();
		if (replies != null) {
			replies.stop(0);
		}
	}

	/** Points the app at a server that answers every request with the given body. */
	protected void answerAllWith(String body) throws IOException {
		answerAllWith(body, 0);
	}

	/** As answerAllWith(body), each answer coming the given milliseconds late. */
	protected void answerAllWith(String body, long delay) throws IOException {
		if (replies != null) {
			replies.stop(0);
		}
		replies = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		replies.createContext("/", exchange -> {
			try {
				Thread.sleep(delay);
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		replies.setExecutor(Executors.newCachedThreadPool());
		replies.start();
		Constants.SERVER = "http://127.0.0.1:" + replies.getAddress().getPort();
	}

	/** Lets replies to requests already sent come in, after their screen may have gone. */
	protected static void settle() {
		long end = System.currentTimeMillis() + 1000;
		await(() -> System.currentTimeMillis() >= end);
	}

	/** Points the app at a closed port, so every request fails as without a network. */
	protected static void refuseAllRequests() {
		Constants.SERVER = "http://127.0.0.1:1";
	}

	/** Runs the main looper until the condition holds, as replies come in from the backend. */
	protected static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}

	protected static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** The activity that the given one started last, built and shown. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("expected " + type.getSimpleName() + " but got " + intent,
				intent != null && type.getName().equals(intent.getComponent().getClassName()));
		return start(type, intent);
	}

	/** Signs in on the Login screen and waits until it either closes or prompts. */
	protected static Login signIn(String account, String password) {
		DataPreferences.getInstance(RuntimeEnvironment.getApplication()).setClause("1");
		Login login = start(Login.class);
		type(login, R.id.accountAndCompanyET, account);
		type(login, R.id.accountPwdET, password);
		int toasts = ShadowToast.shownToastCount();
		login.findViewById(R.id.loginBtn).performClick();
		await(() -> login.isFinishing() || ShadowToast.shownToastCount() > toasts);
		return login;
	}

	/** Signs in through the Login screen and returns the main screen it opens. */
	protected static MainActivity login(String account, String password) {
		return next(signIn(account, password), MainActivity.class);
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The rows of a pull-to-refresh list, without its header. */
	protected static ListAdapter rows(PullToRefreshListView list) {
		return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
	}

	protected static ListAdapter rows(Activity activity, int listId) {
		return rows((PullToRefreshListView) activity.findViewById(listId));
	}

	protected static void clickRow(PullToRefreshListView list, int row) {
		ListView view = list.getRefreshableView();
		view.performItemClick(null, row + view.getHeaderViewsCount(), row);
	}

	protected static void clickRow(Activity activity, int listId, int row) {
		clickRow((PullToRefreshListView) activity.findViewById(listId), row);
	}

	/** Pulls the list up, as the user's gesture does, which loads its next page. */
	protected static void pullUp(PullToRefreshListView list) {
		PullToRefreshBase.OnRefreshListener2<ListView> listener = ReflectionHelpers.getField(list, "mOnRefreshListener2");
		listener.onPullUpToRefresh(list);
	}

	/** Pulls the list down, as the user's gesture does, and waits until its refresh ends. */
	@SuppressWarnings("unchecked")
	protected static void pullDown(PullToRefreshListView list) {
		ReflectionHelpers.callInstanceMethod(PullToRefreshBase.class, list, "setState",
				ClassParameter.from(PullToRefreshBase.State.class, PullToRefreshBase.State.REFRESHING),
				ClassParameter.from(boolean[].class, new boolean[] { true }));
		PullToRefreshBase.OnRefreshListener2<ListView> listener2 = ReflectionHelpers.getField(list, "mOnRefreshListener2");
		if (listener2 != null) {
			listener2.onPullDownToRefresh(list);
		} else {
			((PullToRefreshBase.OnRefreshListener<ListView>) ReflectionHelpers.getField(list, "mOnRefreshListener"))
					.onRefresh(list);
		}
		await(() -> !list.isRefreshing());
	}

	protected static void pullDown(Activity activity, int listId) {
		pullDown((PullToRefreshListView) activity.findViewById(listId));
	}

	/** The rows that the list view itself counts, which change only when its adapter tells it. */
	protected static int shownRows(Activity activity, int listId) {
		ListView view = ((PullToRefreshListView) activity.findViewById(listId)).getRefreshableView();
		return view.getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount();
	}

	protected static View popup() {
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return window.getContentView();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
