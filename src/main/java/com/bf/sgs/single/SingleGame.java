/*
 * Bridges Java and a native single-player game library. SingleGameInit loads the library,
 * registers the current activity and starts the native side. After that, the other SingleGame*
 * wrappers forward requests, outgoing data and per-tick runs straight to native methods. In the
 * other direction, dealMsg frames a command and payload with a 12-byte header and passes it to
 * native SendToClt.
 */
package com.bf.sgs.single;

import android.util.Log;

import com.bf.sgs.utils.ByteTools;

import org.cocos2dx.lua.AppActivity;

import per.songj.lib.ToolAndroidJava;

public class SingleGame {


	public static boolean SingleGameInit()
	{
		Log.i("a", "start loadLibrary");
		// This must run before any native method below is called, or those calls cannot be linked.
		// Every other wrapper therefore depends on SingleGameInit having run first.
		System.loadLibrary("game");
		Log.i("a", "loadLibrary comp");
		
		ToolAndroidJava.SetActivity(AppActivity.actInstance);
		Init();
		return true;
	}
	public static boolean SingleGameDestory()
	{
	 
		return Destory();
	}
	public static boolean SingleGameReboot()
	{
		// Does no work and always reports success.
		return true;
	}
	public static boolean SingleGameSendToSrv(byte[] pData,int uLen)
	{
		Log.i("zyf", "SingleGameSendToSrv");
		
		return SendToSrv(pData,uLen);
	}
	public static boolean SingleGameRunOnce()
	{
		
		return RunOnce();
	}
	public static boolean SingleGameStop()
	{		
		return Stop();
	}
	public static boolean SingleGameReq(byte[] pData,int uLen)
	{
		Log.i("zyf", "SingleGameReq");
		return Req(pData,uLen);
	}
	public static native boolean Init();

	public static native boolean Destory();

	public static native boolean Req(byte[] pData,int uLen);

	public static native boolean RunOnce();

	public static native boolean Stop();

	public static native boolean SendToSrv(byte[] pData,int uLen);

	public static native void SendToClt(byte[] pData,int uLen);

	// Packs the message as [cmd][length][0][data] and hands it to the client
	public static void dealMsg(int cmd,byte[] data){
		Log.i("dealMsg", "cmd="+cmd+",length="+data.length);
		// A null data array throws NullPointerException one line earlier, so nothing is sent.
		int uLen = data.length;
		// For example, 5 payload bytes give a 17-byte buffer: 5 is written at offset 4, the
		// payload starts at 12, and 17 is passed as the length.
		byte[] newData = new byte[data.length+12];
		ByteTools.insertIntToPack(cmd, newData, 0);
		ByteTools.insertIntToPack(uLen, newData, 4);
		ByteTools.insertIntToPack(0, newData, 8);
		ByteTools.insertByteArray(data, newData, 12);
		SendToClt(newData,uLen+12);

	}

}
