/*
 * Keeps one process-wide XMPP connection in static state and opens it lazily. getConnection opens
 * a new connection when none exists or the old one dropped. openConnection reads the server
 * address from shared preferences, connects with TLS required and automatic reconnection off,
 * attaches the shared listener and registers the Smack packet parsers. login authenticates over
 * that connection and records success in BaseApplication's visible flag, which isLoggedIn reads
 * back; resetConnection and closeConnection drop the connection and clear both application flags.
 * A failed open leaves connection null and its cause in openError for login to rethrow.
 */
package com.fentetix.android.fentetix.im.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.Logger;

import java.io.File;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smack.provider.PrivacyProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.GroupChatInvitation;
import org.jivesoftware.smackx.bytestreams.socks5.provider.BytestreamsProvider;
import org.jivesoftware.smackx.packet.ChatStateExtension;
import org.jivesoftware.smackx.packet.LastActivity;
import org.jivesoftware.smackx.packet.OfflineMessageInfo;
import org.jivesoftware.smackx.packet.OfflineMessageRequest;
import org.jivesoftware.smackx.packet.SharedGroupsInfo;
import org.jivesoftware.smackx.provider.AdHocCommandDataProvider;
import org.jivesoftware.smackx.provider.DataFormProvider;
import org.jivesoftware.smackx.provider.DelayInformationProvider;
import org.jivesoftware.smackx.provider.DiscoverInfoProvider;
import org.jivesoftware.smackx.provider.DiscoverItemsProvider;
import org.jivesoftware.smackx.provider.MUCAdminProvider;
import org.jivesoftware.smackx.provider.MUCOwnerProvider;
import org.jivesoftware.smackx.provider.MUCUserProvider;
import org.jivesoftware.smackx.provider.MessageEventProvider;
import org.jivesoftware.smackx.provider.MultipleAddressesProvider;
import org.jivesoftware.smackx.provider.RosterExchangeProvider;
import org.jivesoftware.smackx.provider.StreamInitiationProvider;
import org.jivesoftware.smackx.provider.VCardProvider;
import org.jivesoftware.smackx.provider.XHTMLExtensionProvider;
import org.jivesoftware.smackx.search.UserSearch;

/**
 * XMPP服务器连接类
 */
public class ConnectionManager {

	/**
	 * Class.toString puts "class " before the name, so every log line built from TAG starts with
	 * that word.
	 */
	static final String TAG = ConnectionManager.class.toString();

	/**
	 * Null means there is no usable connection, and a failed open also leaves it null, so callers
	 * must null-check what getConnection returns.
	 */
	private static XMPPConnection connection = null;
	//服务器IP地址
	private static String serverIp = null;
	
	//服务器连接端口
	private static int serverPort = 0;
	
	/**
	 * A single listener instance is shared by every connection opened here.
	 */
	private static ConnectionListener connectionListener = new ConnectionListenerImpl();

	/**
	 * Cause of the last failed open, or null.
	 */
	private static Exception openError = null;

	/**
	 * 连接服务器
	 */
	private static void openConnection() {
		// Cleared first so that openError only ever describes this attempt.
		openError = null;
		try {
			if (connection != null) {
				// Dropping the old reference does not disconnect it; it also clears the app's
				// foreground and visible flags.
				resetConnection();
			}
			ConnectionConfiguration config = buildConfiguration();
			connection = new XMPPConnection(config);

			// A freshly constructed connection is not connected yet, so this block runs every time
			// construction succeeds.
			if (connection != null && !connection.isConnected()) {
				ImLogger.log("openConnection", "openConnection2:" + connection);
				connection.connect();
				// The listener is added only after connect returns, so a connect that throws
				// leaves no listener on the discarded object.
				connection.addConnectionListener(connectionListener);
				XMPPConnection.DEBUG_ENABLED = false;
				// ProviderManager is process-wide, so each successful open registers the same
				// element and namespace pairs again, replacing the earlier parsers.
				registerProviders(ProviderManager.getInstance());
			}
		} catch (XMPPException e) {
			ImLogger.log("openConnection", "openConnection3" + e.toString());
			openError = e;
			resetConnection();

			XMPPError error = e.getXMPPError();
			// With no XMPPError attached, as with a socket-level failure, the code comes out as 0.
			int errorCode = error != null ? error.getCode() : 0;
			switch (errorCode) {
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logTag("openConnection", e.toString());
			openError = e;
			resetConnection();
		}
	}

	/**
	 * 返回连接服务器对象
	 * 
	 * @param context
	 *            Application Activity或者Service的context
	 * 
	 * @return XMPPConnection对象
	 */
	public static XMPPConnection getConnection(Context context) {

		synchronized (ConnectionManager.class) {

			// The missing and the dropped case both reopen, and a live connection is returned as
			// is. The class lock keeps concurrent callers from opening two connections, and login
			// and resetConnection, being static synchronized, take the same lock.
			if (connection == null) {
				// 如果连接不存在，则重新连接服务器
				openConnection();
			} else if (connection != null && !connection.isConnected()) {
				// 如果连接中断则重连
				openConnection();
			}
		}

		// Read after the lock is released; it is null when the open failed.
		return connection;
	}

	/**
	 * 重置XMPPConnection
	 */
	public static synchronized void resetConnection() {
		// Only the reference is dropped here; unlike closeConnection, the socket is not
		// disconnected.
		if (connection != null) {
			connection = null;
			BaseApplication.setAppForeground(false);
			BaseApplication.setAppVisible(false);
		}
		BaseApplication.setAppForeground(false);
		BaseApplication.setAppVisible(false);
	}

	/****
	 * 关闭连接
	 * 
	 */
	public static void closeConnection() {
		if (connection != null) {
			try {
				// A failing disconnect is only logged; the finally block still nulls the field and
				// clears the flags, so the next getConnection opens afresh.
				connection.disconnect();
			} catch (Exception e) {
				Logger.logTag("closeConnection", e.toString());
			} finally {
				connection = null;
				BaseApplication.setAppForeground(false);
				BaseApplication.setAppVisible(false);
			}
		}
		BaseApplication.setAppForeground(false);
		BaseApplication.setAppVisible(false);
	}
	
	/**
	 * 当前连接是否已连接状态
	 */
	public static boolean isConnected(){
		
		boolean isConnected = false;
		
		if(connection != null){		
			// Reports the socket state only, not whether login succeeded.
			isConnected = connection.isConnected();
		}
		
		return isConnected;
	}

	/**
	 * 当前是否已登录
	 */
	public static boolean isLoggedIn() {

		boolean isLogin = false;

		if (connection != null) {

			Logger.logDebug(TAG + "------------isLogin-----------1------"
					+ connection.isAuthenticated());
			Logger.logDebug(TAG + "------------isLogin-----------2------"
					+ BaseApplication.isAppVisible());

			// Login state is BaseApplication's visible flag, which login sets from
			// isAuthenticated; the authenticated value itself is only logged.
			isLogin = BaseApplication.isAppVisible();

		} else {
			Logger.logDebug(TAG + "------------isLogin-----------2");
			isLogin = false;
		}

		return isLogin;
	}

	/**
	 * 尝试用户使用Im账号和密码登录
	 * 
	 * @param username
	 *            用户名
	 * @param password
	 *            密码
	 * 
	 * @return 错误原因
	 */
	public static synchronized TaskResult login(String username, String password) {
		// Result codes: 1 logged in; -1 missing credentials or not authenticated after login; -3
		// any exception, with the exception attached and the connection closed. For example, a
		// wrong password raises XMPPException, giving -3 and a null connection, so the next call
		// opens a new one.
		TaskResult result = new TaskResult();
		ImLogger.log("ConnectionUtils", "loginIm");
		if (username != null && password != null) {

			try {
				// 如果之前连接失败，则在此处会再次重试.
				if (connection != null) {

					// An existing connection is used as it is, without checking isConnected.
					connection.login(username, password);

					BaseApplication.setAppVisible(connection.isAuthenticated());
				} else {
					connection = ConnectionManager
							.getConnection(BaseApplication.appContext);
					// When opening failed, its recorded cause is thrown so that the caller finds
					// the real reason in the result's exception.
					if (connection == null && openError != null) {
						throw openError;
					}
					connection.login(username, password);
					BaseApplication.setAppVisible(connection.isAuthenticated());
				}

				// isLoggedIn reads back the visible flag that was just set from isAuthenticated.
				if (isLoggedIn()) {
					result.setData(true);
					result.setResultCode(1);
				} else {
					result.setData(false);
					result.setResultCode(-1);
				}
			} catch (XMPPException e) {
				// Both catches close the connection, so a failed login does not leave it behind
				// for the next attempt.
				ConnectionManager.closeConnection();
				result.setResultCode(-3);
				result.setData(false);
				result.setException(e);
				e.printStackTrace();
			} catch (Exception e) {
				ConnectionManager.closeConnection();
				result.setResultCode(-3);
				result.setData(false);
				result.setException(e);
				e.printStackTrace();
			}
		} else {
			result.setData(false);
			result.setResultCode(-1);
		}
		return result;
	}

	private static ConnectionConfiguration buildConfiguration() {
		// 初始化ConnectionConfiguration
		SharedPreferences sharedPreferences = BaseApplication.appContext.getSharedPreferences("im_ip_port_share", Context.MODE_PRIVATE);
		// The address comes from the im_ip_port_share preferences, where a port of 0 means none
		// was stored; a configuration is built only when both ip and port exist.
		serverIp = sharedPreferences.getString("ip", null);
		serverPort = sharedPreferences.getInt("port", 0);
		ConnectionConfiguration config = null;
		if(serverIp != null && serverPort != 0) {
			config = new ConnectionConfiguration(serverIp, serverPort);
		}
        
		// From API 14, the system certificate store is available as the AndroidCAStore keystore
		// type, which needs no file path or password. Older releases use a BKS file, taken from
		// javax.net.ssl.trustStore or else the runtime's default cacerts.bks.
		if (Build.VERSION.SDK_INT >= 14) { // Ice Cream Sandwich
      	  // 在4.0+系统上初始化证书
			config.setTruststoreType("AndroidCAStore");

            config.setTruststorePassword(null);
            config.setTruststorePath(null);
        } else {
        	config.setTruststoreType("BKS");
    		String path = System.getProperty("javax.net.ssl.trustStore");
    		if (path == null)
    			path = System.getProperties().getProperty("java.home")
    					+ File.separator + "etc" + File.separator + "security"
    					+ File.separator + "cacerts.bks";
    		config.setTruststorePath(path);
        }
		config.setCompressionEnabled(false);
		// With SASL turned off, Smack's login falls back to the older non-SASL authentication.
		config.setSASLAuthenticationEnabled(false);
		// TLS is required, so connecting to a server that does not offer it fails. Automatic
		// reconnection is off, so a dropped connection is reopened only through getConnection.
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
		config.setReconnectionAllowed(false);

		return config;

	}

	/**
	 * Maps element name and namespace pairs to parsers, so that Smack turns matching IQ and
	 * extension packets into typed objects. Time and Version are loaded by class name, and a
	 * failure there is swallowed so registration carries on without them.
	 */
	private static void registerProviders(ProviderManager pm) {
		// 初始化provider
		// ========================================
		// Private Data Storage
		org.jivesoftware.smackx.PrivateDataManager.PrivateDataIQProvider privateDataProvider = new org.jivesoftware.smackx.PrivateDataManager.PrivateDataIQProvider();
		pm.addIQProvider("query", "jabber:iq:private", privateDataProvider);
		// Time
		try {
			pm.addIQProvider("query", "jabber:iq:time", Class
					.forName("org.jivesoftware.smackx.packet.Time"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		pm.addExtensionProvider("x", "jabber:x:roster",
				new RosterExchangeProvider());
		pm.addExtensionProvider("x", "jabber:x:event",
				new MessageEventProvider());

		// Each chat state element needs its own entry, even though all five are parsed by the same
		// provider type.
		pm.addExtensionProvider("active", "http://jabber.org/protocol/chatstates",
				new ChatStateExtension.Provider());
		pm.addExtensionProvider("composing",
				"http://jabber.org/protocol/chatstates",
				new ChatStateExtension.Provider());
		pm.addExtensionProvider("paused", "http://jabber.org/protocol/chatstates",
				new ChatStateExtension.Provider());
		pm.addExtensionProvider("inactive",
				"http://jabber.org/protocol/chatstates",
				new ChatStateExtension.Provider());
		pm.addExtensionProvider("gone", "http://jabber.org/protocol/chatstates",
				new ChatStateExtension.Provider());
		// XHTML
		pm.addExtensionProvider("html", "http://jabber.org/protocol/xhtml-im",
				new XHTMLExtensionProvider());

		pm.addExtensionProvider("x", "jabber:x:conference",
				new GroupChatInvitation.Provider());
		pm.addIQProvider("query", "http://jabber.org/protocol/disco#items",
				new DiscoverItemsProvider());
		pm
				.addIQProvider("query", "http://jabber.org/protocol/disco#info",
						new DiscoverInfoProvider());

		pm.addExtensionProvider("x", "jabber:x:data", new DataFormProvider());
		pm.addExtensionProvider("x", "http://jabber.org/protocol/muc#user",
				new MUCUserProvider());
		pm.addIQProvider("query", "http://jabber.org/protocol/muc#admin",
				new MUCAdminProvider());
		pm.addIQProvider("query", "http://jabber.org/protocol/muc#owner",
				new MUCOwnerProvider());
		pm.addExtensionProvider("x", "jabber:x:delay",
				new DelayInformationProvider());
		// Version
		try {
			pm.addIQProvider("query", "jabber:iq:version",
					Class.forName("org.jivesoftware.smackx.packet.Version"));
		} catch (ClassNotFoundException e) {
		}

		pm.addIQProvider("vCard", "vcard-temp", new VCardProvider());
		// Offline Message Requests
		pm.addIQProvider("offline", "http://jabber.org/protocol/offline",
				new OfflineMessageRequest.Provider());
		pm.addExtensionProvider("offline",
				"http://jabber.org/protocol/offline",
				new OfflineMessageInfo.Provider());
		// Last Activity
		pm.addIQProvider("query", "jabber:iq:last", new LastActivity.Provider());
		// Search
		pm.addIQProvider("query", "jabber:iq:search", new UserSearch.Provider());
		// 共享组信息
		pm.addIQProvider("sharedgroup",
				"http://www.jivesoftware.org/protocol/sharedgroup",
				new SharedGroupsInfo.Provider());
		// Multiple Addresses
		pm.addExtensionProvider("addresses",
				"http://jabber.org/protocol/address",
				new MultipleAddressesProvider());
		// File Transfer
		pm.addIQProvider("si", "http://jabber.org/protocol/si",
				new StreamInitiationProvider());
		// Together with the stream-initiation entry above, this covers the SOCKS5 bytestream
		// negotiation used by XMPP file transfer.
		pm.addIQProvider("query", "http://jabber.org/protocol/bytestreams",
				new BytestreamsProvider());

		// Privacy
		pm.addIQProvider("query", "jabber:iq:privacy", new PrivacyProvider());

		// Ad-hoc command payloads and their five error conditions share the commands namespace,
		// each error under its own element name.
		pm.addIQProvider("command", "http://jabber.org/protocol/commands",
				new AdHocCommandDataProvider());
		pm.addExtensionProvider("malformed-action",
				"http://jabber.org/protocol/commands",
				new AdHocCommandDataProvider.MalformedActionError());
		pm.addExtensionProvider("bad-locale",
				"http://jabber.org/protocol/commands",
				new AdHocCommandDataProvider.BadLocaleError());
		pm.addExtensionProvider("bad-payload",
				"http://jabber.org/protocol/commands",
				new AdHocCommandDataProvider.BadPayloadError());
		pm.addExtensionProvider("bad-sessionid",
				"http://jabber.org/protocol/commands",
				new AdHocCommandDataProvider.BadSessionIDError());
		pm.addExtensionProvider("session-expired",
				"http://jabber.org/protocol/commands",
				new AdHocCommandDataProvider.SessionExpiredError());

	}

}
