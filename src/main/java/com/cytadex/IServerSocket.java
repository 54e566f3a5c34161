/*
 * Lets callers read a listening socket's client data, check its state and stop it.
 */
package com.cytadex;

public interface IServerSocket {
	public String getClientData();

	public boolean isClientConnected();

	public boolean isStarted();

	public void stop();
}
