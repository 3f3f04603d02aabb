/*
 * Finds the first public method with that name and argument count, in getMethods order; argument
 * types are never compared.
 */
package com.wiyun.engine.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

/** Stand-in for WiEngine's TargetSelector: calls the target's public method of that name with the arguments. */
public class TargetSelector {
	private final Object target;
	private final String method;
	private final Object[] args;

	public TargetSelector(Object target, String method, Object[] args) {
		this.target = target;
		this.method = method;
		this.args = args == null ? new Object[0] : args;
	}

	public void invoke() {
		for (Method m : target.getClass().getMethods()) {
			if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
				try {
					m.invoke(target, args);
				} catch (InvocationTargetException e) {
					throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
							: new RuntimeException(e.getCause());
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
				return;
			}
		}
		throw new IllegalArgumentException("no method " + method);
	}

	@Override
	public String toString() {
		return method + (args.length == 0 ? "" : Arrays.toString(args));
	}
}
