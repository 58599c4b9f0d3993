/*
 * Maps service interfaces to implementation classes and hands out one lazily created instance per
 * interface. add, and change which only calls add, requires an interface key and a non-interface
 * class assignable to it. getService then builds that class through its no-arg constructor on
 * first request and caches the result. setService puts a ready instance straight into the cache.
 */
package ch.bellevo.launcher.expovit.service;

import ch.bellevo.launcher.expovit.util.Check;

import java.util.HashMap;
import java.util.Map;

public class ServiceFactory {

    /**
     * Registered classes, used only when services has no entry for the interface.
     */
    private Map<Class<?>, Class<?>> implementations = new HashMap<>();
    /**
     * Created or injected instances; an entry here wins over implementations, so after setService
     * the registered class is never instantiated.
     */
    private Map<Class<?>, Object> services = new HashMap<>();

    /**
     * Re-registering replaces the class only; an instance already cached in services keeps being
     * returned by getService.
     */
    public void change(Class<?> serviceInterface, Class<?> implementation) {
        add(serviceInterface, implementation);
    }

    public void add(Class<?> serviceInterface, Class<?> implementation) {
        checkIsInterface(serviceInterface);
        checkIsClass(implementation);
        checkIsAssignable(serviceInterface, implementation);
        implementations.put(serviceInterface, implementation);
    }

    private void checkIsAssignable(Class<?> serviceInterface, Class<?> implementation) {
        Check.assertTrue(serviceInterface.isAssignableFrom(implementation), implementation, "does not implement", serviceInterface);
    }

    /**
     * A missing registration fails through Check.assertNotNull, and a constructor exception or
     * missing no-arg constructor goes to Check.fail; the new instance is cached only after
     * construction returns.
     */
    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> serviceInterface) {
        checkIsInterface(serviceInterface);
        Object result = services.get(serviceInterface);
        if (result == null) {
            Class<?> serviceType = implementations.get(serviceInterface);
            Check.assertNotNull(serviceType, "no service registered for interface", serviceInterface);
            try {
                result = serviceType.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                Check.fail(e);
            }
            services.put(serviceInterface, result);
        }
        return (T) result;
    }
    
    /**
     * Only the instance's runtime class is checked against the key; a null implementation throws
     * at getClass.
     */
    public void setService(Class<?> serviceInterface, Object implementation) {
        checkIsAssignable(serviceInterface, implementation.getClass());
        services.put(serviceInterface, implementation);
    }

    private <T> void checkIsInterface(Class<T> interfaze) {
        Check.assertTrue(interfaze.isInterface(), interfaze.getSimpleName(), "is not an interface");
    }

    private <T> void checkIsClass(Class<T> clazz) {
        Check.assertFalse(clazz.isInterface(), clazz.getSimpleName(), "is not an interface");
    }
}
