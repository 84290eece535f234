package app.core.lib.util.agent;

/** Base of the asset helpers. */
public class BaseAgent {
}
