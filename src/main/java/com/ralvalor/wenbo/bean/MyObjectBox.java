package com.ralvalor.wenbo.bean;

import a.u.a_2;

import com.google.flatbuffers.FlatBufferBuilder;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

import java.nio.Buffer;

/** Builds the ObjectBox model containing the UserInfo entity. */
public class MyObjectBox {

  public static byte[] getModel() {
      ModelBuilder modelBuilder = new ModelBuilder();
      modelBuilder.c = 2;
      modelBuilder.d = 6180753592451709713L;
      modelBuilder.e = 0;
      modelBuilder.f = 0L;
      modelBuilder.g = 0;
      modelBuilder.h = 0L;
      // This call must come before modelBuilder.a(modelBuilder.b) below, because it appends the
      // entity's finished offset to modelBuilder.b. Moved later, the entity would be left out of
      // the model.
      buildEntityUserInfo(modelBuilder);
      int brandOffset = modelBuilder.a_5.a("default");
      int modelOffset = modelBuilder.a(modelBuilder.b);
      modelBuilder.a_5.e(8);
      modelBuilder.a_5.b(1, brandOffset, 0);
      modelBuilder.a_5.a(0, 2, 0);
      modelBuilder.a_5.a(2, 1L, 0L);
      modelBuilder.a_5.b(3, modelOffset, 0);
      // c, e and g are all assigned at the top of this method, so these three branches are always
      // taken here.
      Integer _c = modelBuilder.c;
      if (_c != null) {
      int cOffset = a_2.a(modelBuilder.a_5, _c.intValue(), modelBuilder.d.longValue());
      modelBuilder.a_5.c(4, cOffset, 0);
      }
      Integer _e = modelBuilder.e;
      if (_e != null) {
      int jOffset = a_2.a(modelBuilder.a_5, _e.intValue(), modelBuilder.f.longValue());
      modelBuilder.a_5.c(5, jOffset, 0);
      }
      Integer _g = modelBuilder.g;
      if (_g != null) {
      int pOffset = a_2.a(modelBuilder.a_5, _g.intValue(), modelBuilder.h.longValue());
      modelBuilder.a_5.c(7, pOffset, 0);
      }
      // close the model table and finish the buffer with it as root
      int modelEnd = modelBuilder.a_5.a();
      FlatBufferBuilder fbb = modelBuilder.a_5;
      fbb.a(fbb.c, 4);
      fbb.b(modelEnd);
      ((Buffer) fbb.a).position(fbb.b);
      fbb.g = true;
      return modelBuilder.a_5.e();
  }

  /**
   * Every entity written by getModel needs its generated info added here too; only UserInfo is.
   */
  public static BoxStoreBuilder builder() {
      BoxStoreBuilder storeBuilder = new BoxStoreBuilder(getModel());
      UserInfo_ ent_UserInfo = UserInfo_.__INSTANCE;
      storeBuilder.l.add(ent_UserInfo);
      return storeBuilder;
  }

  public static void buildEntityUserInfo(ModelBuilder modelBuilder) {
      ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("UserInfo");
      entityBuilder.b();
      entityBuilder.d = 1;
      entityBuilder.e = 1915543676053757766L;
      entityBuilder.b();
      // This pair repeats the one passed for score below, 12 and the same long. Keep them equal
      // when adding or renumbering properties.
      entityBuilder.g = 12;
      entityBuilder.h = 417346970426200365L;
      entityBuilder.f = 1;
      ModelBuilder.PropertyBuilder pb = entityBuilder.a("storeId", 6);
      pb.a(1, 2386878139131352987L);
      pb.a();
      pb.f = 1;
      pb = entityBuilder.a("id", 5);
      pb.a(2, 6616583545489417117L);
      pb.a();
      pb.f = 4;
      entityBuilder.a("nickname", 9).a(3, 8635538232032043635L);
      entityBuilder.a("mobile", 9).a(4, 2639075172516693635L);
      entityBuilder.a("token", 9).a(5, 17110658981215781L);
      // Property ids need not follow declaration order. realToken carries 11 although it sits
      // between token (5) and avatar (6).
      entityBuilder.a("realToken", 9).a(11, 4129091669104942682L);
      entityBuilder.a("avatar", 9).a(6, 4045066062596067131L);
      pb = entityBuilder.a("fansCount", 5);
      pb.a(7, 2290363561221656567L);
      pb.a();
      pb.f = 4;
      pb = entityBuilder.a("followCount", 5);
      pb.a(8, 1525619758865004398L);
      pb.a();
      pb.f = 4;
      pb = entityBuilder.a("isFirst", 5);
      pb.a(9, 484288676628539870L);
      pb.a();
      pb.f = 4;
      pb = entityBuilder.a("isThird", 5);
      pb.a(10, 7401065992521540672L);
      pb.a();
      pb.f = 4;
      pb = entityBuilder.a("score", 5);
      pb.a(12, 417346970426200365L);
      pb.a();
      pb.f = 4;
      entityBuilder.b();
      entityBuilder.a();
      entityBuilder.j = true;
      // write the entity table into the model's buffer
      int nameOffset = modelBuilder.a_5.a(entityBuilder.a_5);
      int propOffsets = modelBuilder.a(entityBuilder.b);
      // With no relations the offset stays 0, and slot 4 below is left unwritten.
      int relOffsets = entityBuilder.c.isEmpty() ? 0 : modelBuilder.a(entityBuilder.c);
      modelBuilder.a_5.e(7);
      modelBuilder.a_5.b(1, nameOffset, 0);
      modelBuilder.a_5.b(2, propOffsets, 0);
      if (relOffsets != 0) {
          modelBuilder.a_5.b(4, relOffsets, 0);
      }
      Integer entityId = entityBuilder.d;
      // The pair is written only when both parts are set; both are assigned at the top of this
      // method.
      if (entityId != null && entityBuilder.e != null) {
      int idOffset = a_2.a(modelBuilder.a_5, entityId.intValue(), entityBuilder.e.longValue());
      modelBuilder.a_5.c(0, idOffset, 0);
      }
      Integer lastPropertyId = entityBuilder.g;
      if (lastPropertyId != null) {
      int lastPropertyOffset = a_2.a(modelBuilder.a_5, lastPropertyId.intValue(), entityBuilder.h.longValue());
      modelBuilder.a_5.c(3, lastPropertyOffset, 0);
      }
      Integer flags = entityBuilder.f;
      if (flags != null) {
      modelBuilder.a_5.a(5, flags.intValue(), 0);
      }
      modelBuilder.b.add(Integer.valueOf(modelBuilder.a_5.a()));
  }
}
