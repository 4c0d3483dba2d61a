/*
 * Implements java.util.Observer with an update method that ignores both the Observable and the
 * data passed to it.
 */
package com.prilevio.plat.support.callback;

import java.util.Observable;
import java.util.Observer;

/**
 * <Pre>
 *  各类回调抽象，实现了JDK提供的观察者接口{@link java.util.Observer}。
 * </Pre>
 */
public class StatusObserver implements Observer {

	@Override
	public void update(Observable observable, Object data) {
	}
}
