/*
 * Describes the stored layout of UserInfo to ObjectBox as a binary model. getModel records the
 * last used entity, index and relation ids, adds UserInfo through buildEntityUserInfo, and
 * serializes the result. builder wraps those bytes in a BoxStoreBuilder and attaches the UserInfo_
 * descriptor. Each entity and property pairs a numeric id with a long uid that identifies it
 * across schema changes, so existing pairs must stay as they are.
 */
package com.ralvalor.wenbo.bean;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.EntityFlags;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

/** Builds the ObjectBox model containing the UserInfo entity. */
public class MyObjectBox {

  public static byte[] getModel() {
      ModelBuilder modelBuilder = new ModelBuilder();
      modelBuilder.lastEntityId(2, 6180753592451709713L);
      // Index and relation ids are zero because this model declares no indexes and no relations.
      modelBuilder.lastIndexId(0, 0L);
      modelBuilder.lastRelationId(0, 0L);
      // This call must come before modelBuilder.build() below, because it adds the entity to the
      // model. Moved later, the entity would be left out of the model.
      buildEntityUserInfo(modelBuilder);
      return modelBuilder.build();
  }

  /**
   * Returns the builder unbuilt, so the caller can set further options before it builds the store.
   */
  public static BoxStoreBuilder builder() {
      BoxStoreBuilder storeBuilder = new BoxStoreBuilder(getModel());
      UserInfo_ ent_UserInfo = UserInfo_.__INSTANCE;
      storeBuilder.entity(ent_UserInfo);
      return storeBuilder;
  }

  public static void buildEntityUserInfo(ModelBuilder modelBuilder) {
      ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("UserInfo");
      entityBuilder.id(1, 1915543676053757766L);
      // The last property id repeats the id and uid of score, which has the highest property id in
      // the entity (12).
      entityBuilder.lastPropertyId(12, 417346970426200365L);
      // ObjectBox creates UserInfo through its no-argument constructor and then fills in the
      // properties.
      entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
      // storeId is the entity's ID property, the long key the store uses for each object; the int
      // property id below is a separate value.
      entityBuilder.property("storeId", PropertyType.Long).id(1, 2386878139131352987L)
              .flags(PropertyFlags.ID);
      entityBuilder.property("id", PropertyType.Int).id(2, 6616583545489417117L)
              .flags(PropertyFlags.NOT_NULL);
      entityBuilder.property("nickname", PropertyType.String).id(3, 8635538232032043635L);
      entityBuilder.property("mobile", PropertyType.String).id(4, 2639075172516693635L);
      entityBuilder.property("token", PropertyType.String).id(5, 17110658981215781L);
      // Property ids need not follow declaration order: realToken has id 11 but sits between ids 5
      // and 6.
      entityBuilder.property("realToken", PropertyType.String).id(11, 4129091669104942682L);
      entityBuilder.property("avatar", PropertyType.String).id(6, 4045066062596067131L);
      // NOT_NULL marks these int properties as always holding a value.
      entityBuilder.property("fansCount", PropertyType.Int).id(7, 2290363561221656567L)
              .flags(PropertyFlags.NOT_NULL);
      entityBuilder.property("followCount", PropertyType.Int).id(8, 1525619758865004398L)
              .flags(PropertyFlags.NOT_NULL);
      entityBuilder.property("isFirst", PropertyType.Int).id(9, 484288676628539870L)
              .flags(PropertyFlags.NOT_NULL);
      entityBuilder.property("isThird", PropertyType.Int).id(10, 7401065992521540672L)
              .flags(PropertyFlags.NOT_NULL);
      entityBuilder.property("score", PropertyType.Int).id(12, 417346970426200365L)
              .flags(PropertyFlags.NOT_NULL);
      // entityDone closes this entity so the model builder can take another entity or be built.
      entityBuilder.entityDone();
  }
}
