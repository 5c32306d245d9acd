/*
 * Wraps a single MessagingClientEvent in an immutable holder that is built through the nested
 * Builder. The getter is marked as protobuf field tag 1, and encode() turns the holder into bytes.
 * An event never set on the Builder stays null.
 */
package events;

import com.google.firebase.encoders.proto.Protobuf;
import com.google.firebase.messaging.h0_2;
import com.google.firebase.messaging.reporting.MessagingClientEvent;

public final class ProtoClientEvent {

  private final MessagingClientEvent clientEvent;

  ProtoClientEvent(MessagingClientEvent clientEvent) {
    this.clientEvent = clientEvent;
  }

  private static final ProtoClientEvent DEFAULT =
      new Builder()
            .build();

  @Protobuf(tag = 1)
  public MessagingClientEvent getClientEvent() {
    return clientEvent;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * Hands this whole holder, not just the event, to h0_2.a and returns whatever byte array that
   * call produces.
   */
  public byte[] encode() {
    return h0_2.a(this);
  }

  public static final class Builder {

    private MessagingClientEvent clientEvent = null;

    Builder() {}

    public Builder setClientEvent(MessagingClientEvent value) {
      clientEvent = value;
      return this;
    }

    public ProtoClientEvent build() {
      return new ProtoClientEvent(clientEvent);
    }
  }
}
